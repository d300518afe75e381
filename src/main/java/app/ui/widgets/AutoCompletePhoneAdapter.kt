/*
 * Backs a phone-number auto-complete dropdown. allItems is the source copy, and visibleItems is
 * what getItem, getCount and getView read. The Filter rebuilds visibleItems by matching typed text
 * against normalized numbers. updateItems swaps in a new source list. getView binds each row by
 * its type code and wires the optional delete callback for deletable numbers.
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
import extensions.normalized
import ir.mimelin.android.R
import ir.mimelin.android.widget.AutoCompletePhoneListItemView
import user.PhoneNumber

class AutoCompletePhoneAdapter(
    private val mContext: Context,
    @LayoutRes private val viewResourceId: Int,
    private val items: ArrayList<PhoneNumber>,
    private var onDeleteClickListener: ((index: Int, item: PhoneNumber) -> Unit)?
) : ArrayAdapter<PhoneNumber>(mContext, viewResourceId, items) {

    /**
     * Shallow clone of the constructor list; updateItems replaces it later.
     */
    var allItems: ArrayList<PhoneNumber> = items.clone() as ArrayList<PhoneNumber>
    var visibleItems: ArrayList<PhoneNumber> = arrayListOf()

    private val textWatcher = ItemTextWatcher(context, 4f)

    init {
        visibleItems.addAll(allItems)
    }

    private val filter: Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any): String {
            return (resultValue as? PhoneNumber)?.phoneNumber ?: ""
        }

        // A number is kept when its normalized form contains the normalized constraint as a
        // substring. A null constraint gives empty results with a count of zero.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            var filterResults = FilterResults()
            val suggestions = arrayListOf<PhoneNumber>()
            if (constraint != null) {
                allItems.forEach { item ->
                    if (item.phoneNumber.normalized().contains(constraint.toString().normalized())) {
                        suggestions.add(item)
                    }
                }
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            } else {
                filterResults = FilterResults()
            }
            return filterResults
        }

        // Matches replace visibleItems. With no matches and a non-null constraint, the previous
        // list stays visible. A null constraint resets to at most MAX_ITEMS numbers, so 8 numbers
        // show the first 6.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
                visibleItems = results.values as ArrayList<PhoneNumber>
                notifyDataSetChanged()
            } else if (constraint == null) {
                // no filter, add the first items of the original list back in
                visibleItems.clear()
                visibleItems.addAll(allItems.subList(0, if (allItems.size <= MAX_ITEMS) allItems.size else MAX_ITEMS))
                notifyDataSetInvalidated()
            }
        }
    }

    /**
     * Both allItems and visibleItems take the given numbers, so later filtering uses them.
     */
    fun updateItems(userPhoneNumbers: ArrayList<PhoneNumber>) {
        allItems = userPhoneNumbers.clone() as ArrayList<PhoneNumber>
        visibleItems.clear()
        // Unlike the null-constraint reset, this shows the full list with no MAX_ITEMS cap.
        visibleItems.addAll(userPhoneNumbers)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): PhoneNumber {
        return visibleItems[position]
    }

    override fun getCount(): Int {
        return visibleItems.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {


        // Reuses convertView if given. Any exception while binding is printed, and the view is
        // returned as is. A type code outside the three cases leaves the view unbound.
        var view = convertView as AutoCompletePhoneListItemView?

        try { // fixme catch


            if (view == null) {
                view = AutoCompletePhoneListItemView(context)
            }

            when (visibleItems[position].type) {

                // a stored phone number
                10 -> {
                    view.setIconColor(null) // clear icon color
                    view.resetState()
                    view.setTitleTextWatcher(textWatcher)
                    view.setTitle(visibleItems[position].title)
                    view.setSubTitle(visibleItems[position].phoneNumber)
                    if (visibleItems[position].deletable) {
                        view.showDeleteButton()
                        // The listener reads visibleItems[position] when clicked, not when bound,
                        // so it gets whatever item sits at that index then.
                        view.setDeleteClick { onDeleteClickListener?.invoke(position, visibleItems[position]) }
                    }

                    val op = PhoneNumberHelper.getOperator(visibleItems[position].phoneNumber)
                    val res = PhoneNumberHelper.getOperatorIcon(op)
                    // An icon id of 0 means no operator icon was found, so a generic person icon
                    // is shown instead.
                    view.setIcon(ResourceUtils.getDrawable(context, if (res == 0) R.drawable.ic_person else res))
                    view.setTitleColor(ResourceUtils.getColor(context, R.color.black87))
                    view.setTitleTypeFace(FontUtils.regular(context))
                }

                // entry for adding the first number
                12 -> {
                    view.resetState()
                    view.setTextWatcher(textWatcher)
                    view.setTitle(context.getString(R.string.addFirstPhoneNumber))
                    view.setSubTitle(null)
                    view.setIcon(ResourceUtils.getDrawable(context, R.drawable.ic_circle_plus))
                    view.setTitleColor(ResourceUtils.getColor(context, R.color.green))
                    view.setTitleTypeFace(FontUtils.bold(context))
                }

                // entry for another number
                15 -> {
                    // This row sets no title colour or typeface itself.
                    view.resetState()
                    view.setTextWatcher(textWatcher)
                    view.setTitle(null)
                    view.setSubTitle(context.getString(R.string.other_phone_number))
                    view.setIcon(null)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view!!
    }

    companion object {
        /**
         * This cap only limits the null-constraint reset in publishResults.
         */
        private const val MAX_ITEMS = 6
    }
}
