/*
 * Builds a Material bottom sheet menu from MenuItemData rows. The constructor inflates the content
 * layout and creates the dialog. addItem and setItemClickListener configure it through chained
 * calls. show inflates one row per item, attaches the content, expands the sheet and displays it.
 * Tapping a row dismisses the dialog and reports that item's id to the listener.
 */
package app.ui.bottomsheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.ResourceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import model.MenuItemData
import viewstyle.DrawableSetter

class BottomSheetBuilder(private val context: Context) {

    interface OnItemClickListener {
        fun onItemClick(id: Int)
    }

    /**
     * Items accumulate across addItem calls and are never removed, so adding the same model twice
     * shows two rows.
     */
    private val items = ArrayList<MenuItemData>()

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    /**
     * This is optional; with no listener set, tapping a row still dismisses the sheet.
     */
    private var itemClickListener: OnItemClickListener? = null

    init {
        createDialog()
    }

    /**
     * The dialog is dismissed before the listener is notified. The listener receives model.id.
     */
    private fun onItemClicked(builder: BottomSheetBuilder, model: MenuItemData, view: View) {
        builder.dismissDialog()
        builder.itemClickListener?.onItemClick(model.id)
    }

    private fun populateItems() {
        // Clearing the list first keeps repeated show() calls from stacking duplicate rows.
        contentView?.findViewById<LinearLayout?>(R.id.linearLayout)?.removeAllViews()
        for (item in items) {
            val layout = View.inflate(context, R.layout.layout_bottom_sheet_item, null)

            layout.findViewById<TextView?>(R.id.tvTitle)?.apply {
                setText(item.title)
                setTextColor(ResourceUtils.getColor(this@BottomSheetBuilder.context, item.textColorRes))
            }

            layout.findViewById<ImageView?>(R.id.ivLogo)?.apply {
                setImageDrawable(ResourceUtils.getDrawable(this@BottomSheetBuilder.context, item.icon))

                // An iconTintRes of 0 means no tint, so the drawable keeps its own colors.
                if (item.iconTintRes != 0) {
                    setColorFilter(ResourceUtils.getColor(this@BottomSheetBuilder.context, item.iconTintRes))
                }
            }

            // Here this is the builder, because the lambda has no receiver.
            layout.setOnClickListener {
                onItemClicked(this, item, it)
            }

            contentView?.findViewById<LinearLayout?>(R.id.linearLayout)?.addView(layout)

        }
    }

    /**
     * This also sets dialog to null, after which every dialog?. call in show() is skipped.
     */
    private fun dismissDialog() {
        dialog?.apply {
            dismiss()
            dialog = null
        }
    }

    private fun createDialog() {
        contentView = View.inflate(
            context,
            R.layout.layout_bottom_sheet_content,
            null
        )

        contentView?.let {
            DrawableSetter.setBackgroundTint(it, ResourceUtils.getColor(context, R.color.colorWhite))
        }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }

    fun show() {
        // Each call rebuilds linearLayout with one row per item.
        populateItems()
        // contentView is inflated in createDialog, so the non-null assertion holds. setContentView
        // must come first: before it, contentView has no parent and the cast below would fail.
        dialog?.setContentView(
            contentView!!
        )
        (contentView?.parent as View).also {
            // BottomSheetBehavior.from throws if the parent's layout params carry no
            // BottomSheetBehavior.
            behavior = BottomSheetBehavior.from(it)
        }
        // 3 expands the sheet fully
        behavior?.setState(3)

        dialog?.show()
    }

    fun addItem(model: MenuItemData) : BottomSheetBuilder {
        items.add(model)
        return this
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener): BottomSheetBuilder {
        this.itemClickListener = onItemClickListener
        return this
    }

    companion object
}
