/*
 * Shows a fixed list of filter items in a RecyclerView. Each row is a FilterCardView built in code
 * with equal margins and bound with the item's two colour sets, a title and its selected flag. The
 * adapter keeps no selection state of its own and passes taps to the caller unchanged.
 */
package filters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.widget.FilterCardView

/**
 * A row of filter chips, one [FilterCardView] per item, drawn selected or not as the item says;
 * a tap reports the item to [onItemClick].
 */
class FilterAdapter(
    private val items: List<FilterCardView.FilterItem>,
    private val onItemClick: (FilterCardView.FilterItem) -> Unit,
) : RecyclerView.Adapter<FilterAdapter.FilterHolder>() {

    class FilterHolder(val card: FilterCardView) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        val card = FilterCardView(parent.context).apply {
            // 4 dp in pixels, truncated: at density 2.75 this gives 11 px.
            val margin = (4 * resources.displayMetrics.density).toInt()
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(margin, margin, margin, margin) }
        }
        return FilterHolder(card)
    }

    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        val item = items[position]
        val colors = item.getFilterColors()
        // The selected triple (text, fill, stroke) comes first, then the unselected triple, in
        // that order.
        holder.card.setColors(
            colors.selectedTextColor, colors.selectedFillColor, colors.selectedStrokeColor,
            colors.unselectedTextColor, colors.unselectedFillColor, colors.unselectedStrokeColor
        )
        // A null net package title is shown as empty text, and a bank card filter's title is a
        // string resource resolved through the card's context.
        holder.card.setText(
            when (item) {
                is FilterCardView.FilterItem.NetPackageFilterItem -> item.getNetPackage().title.orEmpty()
                is FilterCardView.FilterItem.BankCardFilterItem -> holder.card.context.getString(item.getBankCardFilter().title)
            }
        )
        holder.card.setIsSelected(item.isSelected())
        // The listener is set again on every bind, so a recycled card reports the item it shows
        // now, not the item it showed earlier.
        holder.card.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
