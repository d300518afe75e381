/*
 * Shows a list of SheetItem rows in a RecyclerView. Each row is a right-to-left LinearLayout built
 * in code, with a check icon as child 0 and a title as child 1, and bind relies on that child
 * order. Tapping a row calls setSelectedPosition, which marks only that index checked and redraws
 * all rows, then passes the item to the click listener. submitItems replaces the whole list and
 * redraws. The adapter keeps its own list, but it holds the same SheetItem objects it was given,
 * so their isChecked flags change in place.
 */
package app.showcase

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.FontUtils
import app.view.ext.invisibleView
import app.view.ext.showView
import colors.ColorResolver
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapWithTheme
import ir.mimelin.android.R

class SheetItemAdapter(val itemsClickListener: (item: SheetItem) -> Unit) :
    RecyclerView.Adapter<SheetItemAdapter.SheetItemViewHolder>() {
    /**
     * Positions index into this list, and isChecked is written on its elements.
     */
    private val items = ArrayList<SheetItem>()


    inner class SheetItemViewHolder(private val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        // The click listener captures position and later passes it to setSelectedPosition as the
        // index to check.
        fun bind(itemModel: SheetItem, position: Int) {
            with(layout) {
                // These checks follow the order in which onCreateViewHolder adds the views; a
                // layout with other children skips these steps.
                if (getChildAt(0) is ImageView) {
                    (getChildAt(0) as ImageView).apply {
                        setImageResource(R.drawable.ic_rounded_check)
                        invisibleView()
                    }
                    // Recycled holders may still show the icon from another row, so visibility is
                    // set on every bind.
                    if (itemModel.isChecked) {
                        (getChildAt(0) as ImageView).apply {
                            showView()
                        }
                    } else {
                        (getChildAt(0) as ImageView).apply {
                            invisibleView()
                        }
                    }
                }
                if (getChildAt(1) is TextView) {
                    (getChildAt(1) as TextView).apply {
                        text = itemModel.persianTitle
                        this@SheetItemViewHolder.layout.gravity = Gravity.CENTER_VERTICAL
                        // A row with no color resource falls back to the primary text color, so a
                        // recycled view never keeps a previous row's custom color.
                        if (itemModel.textColorRes != null) {
                            setTextColor(ColorResolver.resolve(this.context, itemModel.textColorRes!!))
                        } else {
                            setTextColor(ColorResolver.resolve(this.context, R.color.textPrimaryColor))
                        }
                    }
                }
                // Selection is updated before the listener runs, so the callback receives the item
                // already marked checked.
                setOnClickListener {
                    setSelectedPosition(position)
                    itemsClickListener.invoke(itemModel)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(selectedPosition: Int) {
        items.forEachIndexed { index, sheetItem ->
            sheetItem.isChecked = index == selectedPosition
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<SheetItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SheetItemViewHolder {
        // Sizes are dp values multiplied by screen density and truncated by toInt, e.g. 8 dp at
        // density 1.3 gives 10 px.
        val layout = LinearLayout(parent.context.wrapWithTheme(0)).apply {
            id = View.NO_ID
            // Right-to-left direction puts the icon, child 0, on the right and the title to its
            // left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val outValue = TypedValue()
            // Resolves the theme's selectable background so rows show touch feedback; passing true
            // follows references to the final resource id.
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            setBackgroundResource(outValue.resourceId)

            setPadding(
                (8 * context.resources.displayMetrics.density).toInt(),
                (16 * context.resources.displayMetrics.density).toInt(),
                0,
                (8 * context.resources.displayMetrics.density).toInt()
            )
            // Must be added first, because bind reads child 0 as the check icon.
            addView((parent.context.viewFactory().createView(
                ImageView::class.java,
                parent.context.wrapWithTheme(0)
            ) as ImageView).apply {
                id = View.NO_ID
            }, LinearLayout.LayoutParams(
                (20 * context.resources.displayMetrics.density).toInt(),
                (20 * context.resources.displayMetrics.density).toInt()
            ))

            // Must be added second, because bind reads child 1 as the title.
            addView((parent.context.viewFactory().createView(
                TextView::class.java,
                parent.context.wrapWithTheme(0)
            ) as TextView).apply {
                id = View.NO_ID
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontUtils.regular(parent.context)
                // Default color only; bind sets the color again for every row.
                setTextColor(ColorResolver.resolve(context, R.color.textPrimaryColor))
                gravity = Gravity.CENTER_VERTICAL

            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // In right-to-left layout the start margin is on the right, giving the gap between
                // the icon and the title.
                marginStart = (12 * context.resources.displayMetrics.density).toInt()
            })

        }
        return SheetItemViewHolder(layout)
    }


    override fun onBindViewHolder(holder: SheetItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
