/*
 * Shows a bottom sheet that lists fare details under a fixed title. The constructor builds a
 * vertical LinearLayout holding the title and creates the dialog. addItems stores FareDetailItem
 * models. show rebuilds the rows below the title, attaches the layout to the dialog, expands the
 * sheet and displays it. Items whose type is neither of the two handled values produce no row.
 */
package app.ui.bottomsheet

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.ui.widgets.LayoutParamsFactory
import app.view.ext.ResourceUtils
import app.view.ext.setPaddingDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerPriceView
import model.FareDetailItem
import viewstyle.DrawableSetter

class FareDetailsSheet(private val context: Context) {

    /**
     * This list is filled only by addItems and never cleared, so every show() renders everything
     * added so far. Adding the same list twice doubles its rows.
     */
    private val items = ArrayList<FareDetailItem>()

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var layout: LinearLayout? = null

    init {
        buildLayout()
    }

    private fun populateItems() {
        // Rows are appended after the title in item order, so the list's order is the display
        // order.
        for (item in items) {

            // 2 is a passenger fare row, 3 a section header
            val view = when (item.type) {
                2 -> {
                    PassengerPriceView(context).apply {
                        setData(item.amount, item.currency, item.count)
                        setIconDrawableRes(item.iconRes)
                    }
                }

                3 -> {
                    // Header rows use 12sp bold text with 16dp side padding and 12dp vertical
                    // padding on a splitDivider background.
                    HSTextView(context, R.font.ppr_yekan_bold, 12f, R.color.colorAppOnPrimary).apply {
                        setPaddingDp(16, 12, 16, 12)
                        text = item.title
                        setBackgroundColor(ResourceUtils.getColor(this@FareDetailsSheet.context, R.color.splitDivider))
                    }
                }

                else -> null
            }

            // Unknown types yield null and are skipped without adding any view.
            view?.let {

                layout?.addView(
                    it,
                    LayoutParamsFactory.create(
                        LayoutParamsFactory.matchParent(),
                        LayoutParamsFactory.wrapContent()
                    ).apply {
                        // Every row is full width with an 8dp top margin.
                        topMargin = ResourceUtils.dpToPx(8)
                    }
                )
            }
        }
    }

    private fun buildLayout() {
        layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The 24dp bottom padding leaves space under the last row.
            setPaddingDp(0, 0, 0, 24)

            // The title is always child 0, and show() relies on that when it removes everything
            // from index 1.
            addView(
                HSTextView(context, R.font.ppr_yekan_bold, 16f, R.color.textColorPrimary).apply {
                    setText(R.string.fare_detail)
                },
                LayoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    topMargin = ResourceUtils.dpToPx(16)
                    // Only the right margin is set, so the title is inset 16dp from the right edge
                    // alone.
                    rightMargin = ResourceUtils.dpToPx(16)
                    bottomMargin = ResourceUtils.dpToPx(16)
                }
            )

            DrawableSetter.setBackgroundTint(this, ResourceUtils.getColor(this@FareDetailsSheet.context, R.color.colorWhite))
        }

        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }

    fun show() {
        // Each call clears the previous rows below the title and appends all stored items again.
        layout?.let { it.removeViews(1, it.childCount - 1) }
        populateItems()
        // layout is built in buildLayout from the constructor, so the non-null assertion holds. It
        // must be set as content before its parent is read below.
        dialog?.setContentView(
            layout!!
        )
        (layout?.parent as View).also {
            behavior = BottomSheetBehavior.from(it)
        }
        // 3 expands the sheet fully
        behavior?.setState(3)

        dialog?.show()
    }

    /**
     * This appends rather than replaces: each element of models is added to items in order.
     */
    fun addItems(models: ArrayList<FareDetailItem>): FareDetailsSheet {
        items.addAll(models)
        return this
    }

    companion object
}
