/*
 * Builds a bottom sheet dialog holding a title, a divider and a RecyclerView backed by
 * SheetItemAdapter, all created in code when the object is constructed. Property initializers run
 * in order, so the adapter exists before the recycler view uses it, and the container holds the
 * title and list before init makes it the dialog content. init then takes the BottomSheetBehavior
 * from the container's parent and opens the sheet expanded with zero peek height. show and hide
 * act on the same dialog, and setItems forwards rows to the adapter, whose click listener comes
 * from the constructor.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profit.view.createDivider
import app.view.ext.FontUtils
import colors.ColorResolver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapWithTheme
import ir.mimelin.android.R
import ir.mimelin.android.R as RecyclerViewR

class SheetUiImpl(
    override val ctx: Context,
    itemsClickListener: (sheetItem: SheetItem) -> Unit,
) : SheetUi {

    private val title = (ctx.viewFactory().createView(
        TextView::class.java,
        ctx.wrapWithTheme(0)
    ) as TextView).apply {
        id = View.NO_ID
        text = ctx.getString(R.string.label_period)
        textSize = 14f
        typeface = FontUtils.regular(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.primaryColor))
    }

    private val adapter = SheetItemAdapter(itemsClickListener)

    /**
     * Inflated with a null parent, so its layout params come from the addView call in container.
     */
    private val recyclerView = ((ctx.wrapWithTheme(0)
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        // The qualifier names the outer property, since inside apply an unqualified adapter refers
        // to the RecyclerView's own property.
        adapter = this@SheetUiImpl.adapter
    }

    /**
     * Created once and reused for every show and hide.
     */
    private var dialog = BottomSheetDialog(ctx, R.style.Theme_App7030_RTL_BottomSheetDialogTheme)

    private val container = with(ctx) {
        LinearLayout(wrapWithTheme(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            addView(title, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                // The title and the divider share a 38 dp start margin so they line up; in
                // right-to-left layout the start is the right edge.
                marginStart = (38 * context.resources.displayMetrics.density).toInt()
            })

            addView(ctx.createDivider(), LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (1 * context.resources.displayMetrics.density).toInt()
            ).apply {
                topMargin = (10 * context.resources.displayMetrics.density).toInt()
                marginStart = (38 * context.resources.displayMetrics.density).toInt()
                marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            })

            // WRAP_CONTENT height lets the sheet grow with the number of rows.
            addView(recyclerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = (12 * context.resources.displayMetrics.density).toInt()
                bottomMargin = (20 * context.resources.displayMetrics.density).toInt()
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
            })
        }
    }

    private var behavior: BottomSheetBehavior<*>

    init {
        dialog.setContentView(container)
        // The container has a parent only after setContentView, so this step must follow it.
        behavior = BottomSheetBehavior.from(container.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A zero peek height leaves the sheet with no partly visible collapsed height.
        behavior.setPeekHeight(0, true)
    }

    /**
     * The same container that sits inside the dialog.
     */
    override val root: View = container

    override fun show() {
        dialog.show()
    }

    override fun hide() {
        // dismiss() detaches the window but keeps the dialog, so show() can display it again with its current items.
        dialog.dismiss()
    }

    override fun setItems(data: MutableList<SheetItem>) {
        // The adapter copies the rows out of data, so later additions to data are not shown until
        // setItems is called again.
        adapter.submitItems(data)
    }
}
