/*
 * Builds and shows a bottom sheet whose rows are the set items, optionally filtered by a search
 * field. show() keeps shown, a list of indices into items, which the adapter reads row by row and
 * the search field rebuilds on each edit. Once a filter applies, a row's position and the item's
 * index can differ. Row titles come from titleOf and bold marking from isSelected, both chosen by
 * the item's runtime type. A tap closes the sheet and reports the item's index in items, together
 * with the constructor's tag.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bime.City
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import locations.Town
import model.ListItem

/**
 * A bottom sheet listing items to pick one from (a list item shows its title), with an optional
 * search field. The picked item's position in the list given and this sheet's tag go to the
 * listener; the item whose id (or value) was set as selected is shown in bold.
 */
class SelectItemBottomSheet @JvmOverloads constructor(
    private val context: Context,
    private val tag: Int,
    private var searchable: Boolean = true,
) {

    /**
     * Receives the index into the list passed to setItems, plus the tag, so one listener shared by
     * several sheets can tell them apart.
     */
    interface ItemSelectionListener {
        fun onItemSelected(position: Int, tag: Int)
    }

    private var title: String = context.getString(R.string.select)
    /**
     * Compared with ==, so a boxed number matches only an id of equal value and type: an Int 5
     * matches an Int id 5 but not a Long 5L.
     */
    private var selected: Any? = null
    private var listener: ItemSelectionListener? = null
    private val items = ArrayList<Any?>()

    fun setTitle(title: String) = apply { this.title = title }

    fun setSearchable(searchable: Boolean) = apply { this.searchable = searchable }

    /** The id (or value) of the item to show as chosen. */
    fun setSelectedItem(selected: Any?) = apply { this.selected = selected }

    fun setListener(listener: ItemSelectionListener) = apply { this.listener = listener }

    fun setItems(items: List<*>) = apply {
        this.items.clear()
        this.items.addAll(items)
    }

    fun show() {
        val dialog = BottomSheetDialog(context)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // Starts with every index, for example 0, 1, 2 for three items, so all rows show until a
        // search is typed.
        val shown = ArrayList<Int>(items.indices.toList())
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                TextView(parent.context).apply {
                    setPadding(padding, padding, padding, padding)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Maps the row to the item. With items A, B, C and a filter that leaves only B,
                // row 0 binds index 1.
                val index = shown[position]
                (holder.itemView as TextView).apply {
                    text = titleOf(items[index])
                    setTypeface(null, if (isSelected(items[index])) Typeface.BOLD else Typeface.NORMAL)
                    setOnClickListener {
                        // The sheet closes before the listener runs. The index, not the row
                        // position, is passed, so the caller can look the item up in the list it
                        // gave to setItems.
                        dialog.dismiss()
                        listener?.onItemSelected(index, this@SelectItemBottomSheet.tag)
                    }
                }
            }

            override fun getItemCount() = shown.size
        }
        list.adapter = adapter
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Forces right-to-left order for the title, search field and list, whatever the device
            // locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(0, padding, 0, 0)
            addView(TextView(context).apply {
                text = title
                textSize = 16f
                setPadding(padding, 0, padding, padding / 2)
            })
            if (searchable) addView(EditText(context).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                setHint(R.string.search)
                doAfterTextChanged { query ->
                    shown.clear()
                    // Refilters the full list on each edit, matching the trimmed query anywhere in
                    // the title and ignoring case. An empty or all-space query matches every item,
                    // because every string contains the empty string.
                    shown.addAll(items.indices.filter { titleOf(items[it]).contains(query.toString().trim(), ignoreCase = true) })
                    adapter.notifyDataSetChanged()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = padding
                marginEnd = padding
            })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        dialog.show()
    }

    /**
     * Items of any other type fall back to toString, and a null item gets an empty title.
     */
    private fun titleOf(item: Any?): String = when (item) {
        is ListItem -> item.title.orEmpty()
        is Town -> item.name.orEmpty()
        else -> item?.toString().orEmpty()
    }

    private fun isSelected(item: Any?): Boolean {
        // With nothing selected, no row is bold. City and Town match on either of their two ids,
        // ValueName matches on its value, and any other type is never marked.
        val chosen = selected ?: return false
        return when (item) {
            is City -> chosen == item.id || chosen == item.itemId
            is Town -> chosen == item.id || chosen == item.itemId
            is ValueName -> chosen == item.value
            else -> false
        }
    }
}
