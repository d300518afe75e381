/*
 * Builds and shows a bottom-sheet dialog that lists detail rows under a title, with an action
 * button and an optional checkbox row. The constructor inflates the layout, creates the dialog and
 * wires the clicks. Callers then chain addItem, setTitle, setOnButtonClickListener and
 * showCheckboxRow, and call show last. show rebuilds the rows, applies the action button state,
 * attaches the layout, expands the sheet and displays it. Pressing btnOk dismisses the dialog,
 * clears the dialog reference and passes this builder to the listener, so the callback can still
 * read isCheckboxChecked from the retained views.
 */
package app.ui.bottomsheet

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.ResourceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewstyle.DrawableSetter
import ir.mimelin.android.R
import ir.mimelin.android.widget.VerticalLinearLayout
import models.DetailItem

class BottomSheetBuilder2(private val context: Context) {

    companion object

    /**
     * The callback receives the builder, not a value, so it can query isCheckboxChecked after the
     * sheet has closed.
     */
    interface OnButtonClickListener {
        fun onClick(bottomSheet: BottomSheetBuilder2)
    }

    /**
     * Becomes null once the button dismisses the sheet, so the dialog calls in show are skipped
     * after that.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Assigned only in show, because the sheet's parent container exists only after
     * setContentView.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    private var listener: OnButtonClickListener? = null
    private val items: ArrayList<DetailItem> = ArrayList()
    /**
     * A null passed to setTitle is written to the title TextView as is.
     */
    private var title: String? = ""
    private var actionVisible: Boolean = true
    private var actionEnabled: Boolean = true

    /**
     * Runs first so the views exist before chained calls such as showCheckboxRow touch them.
     */
    init {
        initDialog()
    }

    /**
     * Dismisses before notifying, so the listener runs with the sheet already closing.
     */
    private fun onButtonClicked(view: View) {
        dismissDialog()
        listener?.onClick(this)
    }

    private fun populateItems() {
        rootView?.findViewById<TextView>(R.id.txtTitle)?.text = title
        // Clearing the container keeps a second show from stacking a second copy of every row and
        // divider.
        rootView?.findViewById<VerticalLinearLayout>(R.id.items)?.removeAllViews()
        // Dividers go before the first row and after every row, so three items give four dividers
        // and seven children. No items means no dividers. Each show() rebuilds all rows.
        items.forEachIndexed { i, v ->
            if (i == 0) {
                addDivider()
            }
            val row = View.inflate(context, R.layout.bottomsheet_row, null)
            row.findViewById<TextView>(R.id.txtTitle).text = v.title
            // useAlternativeValue picks which of the item's two strings fills the subtitle.
            row.findViewById<TextView>(R.id.subtitle_txt).text =
                if (v.useAlternativeValue) v.alternativeValue else v.value
            row.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.list_item_height)
                )
            // Rows alternate background by index: items 0 and 2 get bgHigh, items 1 and 3 get
            // bgPrimary.
            row.findViewById<View>(R.id.bottom_layer)
                .setBackgroundColor(
                    ResourceUtils.getColor(
                        context,
                        if (i % 2 == 0)
                            R.color.bgHigh
                        else
                            R.color.bgPrimary
                    )
                )
            // With a null iconRes the icon view keeps whatever visibility the row layout gives it.
            v.iconRes?.let { iconRes ->
                row.findViewById<View>(R.id.imgIcon).visibility = View.VISIBLE
                row.findViewById<ImageView>(R.id.imgIcon)
                    .setImageDrawable(
                        ResourceUtils.getDrawable(
                            context, iconRes
                        )
                    )
            }
            rootView?.findViewById<VerticalLinearLayout>(R.id.items)?.addView(row)
            addDivider()
        }
    }

    private fun addDivider() {
        rootView?.findViewById<VerticalLinearLayout>(R.id.items)?.addView(createDivider())
    }

    private fun createDivider(): ImageView {
        val divider = ImageView(context)
        divider.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.divider_height)
        )
        divider.setBackgroundColor(ResourceUtils.getColor(context, R.color.bgPrimaryLight))
        return divider
    }

    /**
     * Clearing the reference means this builder cannot show its dialog again.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The layout is inflated without a parent and only attached to the dialog in show.
     */
    private fun initDialog() {
        rootView = View.inflate(context, R.layout.bottomsheet_layout, null)
        rootView?.let {
            DrawableSetter.setBackgroundTint(
                it,
                ResourceUtils.getColor(context, R.color.white)
            )
        }
        dialog = BottomSheetDialog(context, R.style.TransparentBottomSheetDialogTheme)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        rootView?.findViewById<View>(R.id.btnOk)?.setOnClickListener {
            onButtonClicked(
                it
            )
        }
        // A tap anywhere on the row flips the checkbox, not just a tap on the box itself.
        rootView?.findViewById<FrameLayout>(R.id.checkbox_row)?.setOnClickListener {
            onCheckboxRowClicked(
                it
            )
        }
    }

    /**
     * The order is fixed: setContentView gives rootView a parent, and BottomSheetBehavior.from
     * needs that parent. A null parent would make the cast to View throw.
     */
    fun show() {
        populateItems()

        if (!actionVisible)
            // actionVisible false removes qaButton from the layout entirely.
            rootView?.findViewById<View>(R.id.qaButton)?.visibility = View.GONE

        if (!actionEnabled)
            // A disabled button gets a two-part label joined by one space.
            rootView?.findViewById<Button>(R.id.qaButton)?.run {
                text =
                    String.format(
                        "%s %s",
                        this@BottomSheetBuilder2.context.getString(R.string.p_wait),
                        this@BottomSheetBuilder2.context.getString(R.string.buyPackage)
                    )
            }

        rootView?.findViewById<View>(R.id.qaButton)?.isEnabled = actionEnabled
        dialog?.setContentView(rootView!!)
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        // Expanding up front shows all rows without the user dragging the sheet open.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    /**
     * Items only accumulate; adding the same model twice gives two rows.
     */
    fun addItem(model: DetailItem): BottomSheetBuilder2 {
        items.add(model)
        return this
    }

    fun setTitle(title: String?): BottomSheetBuilder2 {
        this.title = title
        return this
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): BottomSheetBuilder2 {
        this.listener = onButtonClick
        return this
    }

    /**
     * Unlike items, this changes the view immediately rather than waiting for show.
     */
    fun showCheckboxRow(): BottomSheetBuilder2 {
        rootView?.findViewById<FrameLayout>(R.id.checkbox_row)?.visibility = View.VISIBLE
        return this
    }

    /**
     * Returns Unit, so it cannot be used inside a chain.
     */
    fun hideCheckboxRow() {
        rootView?.findViewById<FrameLayout>(R.id.checkbox_row)?.visibility = View.GONE
    }

    /**
     * If the checkbox is missing, the current state counts as false and the write is skipped.
     */
    private fun onCheckboxRowClicked(view: View) {
        val checked = rootView?.findViewById<CheckBox>(R.id.check)?.isChecked ?: false
        rootView?.findViewById<CheckBox>(R.id.check)?.isChecked = !checked
    }

    /**
     * Stays readable after dismissal because rootView is kept; a missing checkbox reads as false.
     */
    fun isCheckboxChecked() = rootView?.findViewById<CheckBox>(R.id.check)?.isChecked ?: false

}
