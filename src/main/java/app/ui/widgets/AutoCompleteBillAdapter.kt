/*
 * Backs a bill auto-complete dropdown. The constructor list is copied into allItems, and
 * visibleItems holds what the dropdown shows. getItem, getCount and getView all read visibleItems
 * rather than the ArrayAdapter's own list. The Filter rebuilds visibleItems from allItems on a
 * worker pass and publishes it on the UI thread. getView binds each Saved bill by its type, and
 * binds an Empty state as an add-first-bill prompt.
 */
package app.ui.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.annotation.LayoutRes
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import bill.SavedBill
import bill.SavedBill.SavedBillState.Empty
import bill.SavedBill.SavedBillState.Saved
import ir.mimelin.android.R
import ir.mimelin.android.widget.AutoCompleteBillListItemView

class AutoCompleteBillAdapter(
    private val mContext: Context,
    @LayoutRes private val viewResourceId: Int,
    private val items: ArrayList<SavedBill.SavedBillState>
) : ArrayAdapter<SavedBill.SavedBillState>(mContext, viewResourceId, items) {

    /**
     * Shallow clone, so later edits to the constructor list do not change what the filter draws
     * from.
     */
    var allItems: ArrayList<SavedBill.SavedBillState> = items.clone() as ArrayList<SavedBill.SavedBillState>
    var visibleItems: ArrayList<SavedBill.SavedBillState> = arrayListOf()

    /**
     * One watcher instance is shared by every row this adapter binds.
     */
    private val textWatcher = ItemTextWatcher(context, 4f)

    init {
        visibleItems.addAll(allItems)
    }

    private val filter: Filter = object : Filter() {
        // A Saved bill whose info or water part is null also yields an empty string, whatever its
        // bill type.
        override fun convertResultToString(resultValue: Any): String {
            // Anything that is not a Saved state converts to an empty string.
            return (resultValue as? Saved)?.savedBill?.info?.water?.title ?: ""
        }

        // Any non-null constraint returns every item of allItems, so typed text does not narrow
        // the list. A null constraint returns empty results with a count of zero.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            var filterResults = FilterResults()
            var suggestions = arrayListOf<SavedBill.SavedBillState>()
            if (constraint != null) {
                allItems.forEach { item ->
                    suggestions.add(item)
                }
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            } else {
                filterResults = FilterResults()
            }
            return filterResults
        }

        // Non-empty results replace visibleItems with the new list. A null constraint resets it to
        // at most MAX_ITEMS entries: 10 saved states show the first 6, and 4 show all 4. Empty
        // results for a non-null constraint leave visibleItems unchanged.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
                visibleItems = results.values as ArrayList<SavedBill.SavedBillState>
                notifyDataSetChanged()
            } else if (constraint == null) {
                // no filter, add the first items of the original list back in
                visibleItems.clear()
                visibleItems.addAll(allItems.subList(0, if (allItems.size <= MAX_ITEMS) allItems.size else MAX_ITEMS))
                notifyDataSetInvalidated()
            }
        }
    }

    override fun getItem(position: Int): SavedBill.SavedBillState {
        return visibleItems[position]
    }

    override fun getCount(): Int {
        return visibleItems.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Reuses convertView when given, otherwise builds a new row, then binds it from visibleItems.
     * Any exception during binding is only printed, and the view is still returned.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView as AutoCompleteBillListItemView?

        try { // fixme catch

            if (view == null) {
                view = AutoCompleteBillListItemView(context)
            }

            val item = visibleItems[position]

            // Saved rows get a regular black title, plus an icon and subtitle chosen by billType.
            if (item is Saved) {
                view.setIconColor(null) // clear icon color
                view.setTitleTextWatcher(textWatcher)
                view.setTitle(item.savedBill.billTitle)

                if (item.savedBill.billType == "water") {
                    view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_water))
                    view.setSubTitle(item.savedBill.info?.water?.title)

                } else if (item.savedBill.billType == "electricity") {
                    view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_electricity))
                    view.setSubTitle(item.savedBill.info?.electricity?.billId)

                } else if (item.savedBill.billType == "ticket") {
                    view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_car))
                    view.setSubTitle(item.savedBill.info?.ticket?.carCardNumber)

                } else {
                    // Any billType other than water, electricity or ticket is shown as gas, with
                    // its subscription code as the subtitle.
                    view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_gas))
                    view.setSubTitle(item.savedBill.info?.gas?.subscriptionCode)

                }

                view.setTitleColor(ResourceUtils.getColor(context, R.color.black87))
                view.setTitleTypeFace(FontUtils.regular(context))

            } else if (item is Empty) {

                // The Empty state renders as a green bold prompt to add a first bill, with no
                // subtitle.
                view.setTextWatcher(textWatcher)
                view.setTitle(context.getString(R.string.addFirstBill))
                view.setSubTitle(null)
                view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_circle_plus))
                view.setTitleColor(ResourceUtils.getColor(context, R.color.green))
                view.setTitleTypeFace(FontUtils.bold(context))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view!!
    }

    companion object {
        /**
         * This cap applies only when a null constraint resets the list in publishResults.
         */
        private const val MAX_ITEMS = 6
    }
}
