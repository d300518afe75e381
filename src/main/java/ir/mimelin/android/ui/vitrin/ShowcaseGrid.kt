package ir.mimelin.android.ui.vitrin

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel

/**
 * A row of a services grid (the flight and insurance menus), in the two vocabularies their screens
 * use: a service tile (Entry, Item), an empty gap of height px (Space, Divider) and a header
 * (Title, Button). order is the row's z-order, rows show in the order they are added.
 */
abstract class ShowcaseGridItem(val order: Float) {
    class Entry(order: Float, val model: ShowCaseItemModel) : ShowcaseGridItem(order)
    class Item(translationZ: Float, val model: ShowCaseItemModel) : ShowcaseGridItem(translationZ)
    class Space(order: Float, val height: Int) : ShowcaseGridItem(order)
    class Divider(translationZ: Float, val height: Int) : ShowcaseGridItem(translationZ)
    class Title(order: Float, @StringRes val titleRes: Int) : ShowcaseGridItem(order)
    class Button(translationZ: Float, val title: String) : ShowcaseGridItem(translationZ)
}

/**
 * The services grid: headers and gaps span the row, tiles share it. A tap on a tile goes to
 * onItemClick; onError is kept for the screens that report a failed tile image.
 */
class ShowcaseGridAdapter(
    private val onError: () -> Unit,
    private val onItemClick: (ShowcaseGridItem) -> Unit,
) : RecyclerView.Adapter<ShowcaseGridAdapter.Holder>() {

    private val rows = ArrayList<ShowcaseGridItem>()

    @get:JvmName("itemList")
    val items: List<ShowcaseGridItem> get() = rows

    fun getItems(): List<ShowcaseGridItem> = rows

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun addItem(item: ShowcaseGridItem) {
        rows.add(item)
        notifyItemInserted(rows.size - 1)
    }

    /** Shows tiles in place of the tiles shown so far; headers and gaps stay. */
    fun setItems(tiles: List<ShowcaseGridItem>) {
        rows.removeAll { it.isTile() }
        rows.addAll(tiles)
        notifyDataSetChanged()
    }

    private fun ShowcaseGridItem.isTile() = this is ShowcaseGridItem.Entry || this is ShowcaseGridItem.Item

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position].isTile()) TILE else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val view = if (viewType == TILE) LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad / 2, pad, pad / 2, pad)
            addView(ImageView(context), LinearLayout.LayoutParams(pad * 3, pad * 3))
            addView(TextView(context).apply { gravity = Gravity.CENTER })
        } else TextView(context).apply { setPadding(pad, pad / 2, pad, pad / 2) }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rows[position]
        holder.itemView.translationZ = item.order
        holder.itemView.setOnClickListener(null)
        val model = when (item) {
            is ShowcaseGridItem.Entry -> item.model
            is ShowcaseGridItem.Item -> item.model
            else -> null
        }
        if (model != null) {
            val tile = holder.itemView as LinearLayout
            (tile.getChildAt(0) as ImageView).setImageResource(model.iconRes)
            (tile.getChildAt(1) as TextView).setText(model.titleRes)
            tile.setOnClickListener { onItemClick(item) }
            return
        }
        val text = holder.itemView as TextView
        text.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        text.text = when (item) {
            is ShowcaseGridItem.Title -> text.context.getString(item.titleRes)
            is ShowcaseGridItem.Button -> item.title
            else -> ""
        }
        when (item) {
            is ShowcaseGridItem.Space -> text.layoutParams.height = item.height
            is ShowcaseGridItem.Divider -> text.layoutParams.height = item.height
            else -> {}
        }
    }

    private companion object {
        const val TILE = 1
        const val ROW = 2
    }
}
