package adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.FontUtils
import items.PickerItem
import splitties.dimensions.dip

/** The rows of the IBAN picker: one [PickerItem] each, icon at the start, text above hint. */
class ShebaAdapter(private val items: ArrayList<PickerItem>, private val context: Context) :
    RecyclerView.Adapter<ShebaAdapter.ViewHolder>() {

    fun setItems(newItems: ArrayList<PickerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItem(item: PickerItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LinearLayout(context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    class ViewHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        private val icon = ImageView(row.context)
        private val text = TextView(row.context)
        private val defaultTextColors = text.textColors
        private val hint = TextView(row.context)

        init {
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            row.setPadding(row.dip(16), row.dip(12), row.dip(16), row.dip(12))
            row.addView(icon, LinearLayout.LayoutParams(row.dip(32), row.dip(32)))
            row.addView(LinearLayout(row.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(text)
                addView(hint)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = row.dip(12) })
        }

        fun bind(item: PickerItem) {
            val ctx = row.context
            item.bg?.let { row.setBackgroundColor(ContextCompat.getColor(ctx, it)) } ?: run { row.background = null }
            icon.visibility = if (item.icon == null || item.icon == 0) View.INVISIBLE else View.VISIBLE
            item.icon?.takeIf { it != 0 }?.let { icon.setImageResource(it) }
            ImageViewCompat.setImageTintList(icon, item.iconTint?.takeIf { item.iconStyle == 1 }?.let {
                ColorStateList.valueOf(ContextCompat.getColor(ctx, it))
            })
            val gravity = if (item.textAlignment == 1) Gravity.START else Gravity.CENTER
            text.text = item.text
            text.maxLines = item.textMaxLines
            text.gravity = gravity
            item.textColor?.let { text.setTextColor(it) } ?: text.setTextColor(defaultTextColors)
            text.typeface = item.textFont?.let { FontUtils.getFont(ctx, it) } ?: FontUtils.medium(ctx)
            hint.text = item.hint
            hint.visibility = if (item.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
            hint.maxLines = item.hintMaxLines
            hint.gravity = gravity
            hint.typeface = item.hintFont?.let { FontUtils.getFont(ctx, it) } ?: FontUtils.regular(ctx)
        }
    }
}
