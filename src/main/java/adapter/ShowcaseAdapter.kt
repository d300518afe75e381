package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.button.MaterialButton
import showcase.ShowcaseItem

/**
 * The rows of the services page, kept sorted by [ShowcaseItem.order]. A tap on a banner, service,
 * element or action row goes to [handler]; [action] runs once each time rows change.
 */
class ShowcaseAdapter(
    private val action: () -> Unit,
    private val handler: (ShowcaseItem) -> Unit
) : RecyclerView.Adapter<ShowcaseAdapter.Holder>() {

    val items = ArrayList<ShowcaseItem>()

    private val built = ArrayList<ShowcaseItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Adds [item] at its place, replacing a row of the same order. */
    fun addItem(item: ShowcaseItem) {
        val same = items.indexOfFirst { it.order == item.order }
        if (same >= 0) {
            items[same] = item
            notifyItemChanged(same)
        } else {
            val at = items.indexOfFirst { it.order > item.order }.let { if (it < 0) items.size else it }
            items.add(at, item)
            notifyItemInserted(at)
        }
        action()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = built.indexOfFirst { it === item }
        if (type >= 0) return type
        built.add(item)
        return built.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(build(parent, built[viewType]))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener(if (clickable(item)) View.OnClickListener { handler(item) } else null)
    }

    private fun clickable(item: ShowcaseItem) =
        item is ShowcaseItem.Banner || item is ShowcaseItem.Service || item is ShowcaseItem.Elements || item is ShowcaseItem.Action

    private fun build(parent: ViewGroup, item: ShowcaseItem): View {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val wrap = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fun text(value: CharSequence) = TextView(context).apply {
            text = value
            setPadding(pad, pad / 2, pad, pad / 2)
            layoutParams = wrap
        }
        return when (item) {
            is ShowcaseItem.Spacing -> View(context).apply { layoutParams = RecyclerView.LayoutParams(1, item.height.coerceAtLeast(0)) }
            is ShowcaseItem.Spacer -> View(context).apply { layoutParams = RecyclerView.LayoutParams(1, item.height.coerceAtLeast(0)) }
            is ShowcaseItem.Banner -> ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (140 * density).toInt())
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(pad, pad / 2, pad, pad / 2)
                load(item.bannerUrl)
            }
            is ShowcaseItem.Header -> text(context.getString(item.titleRes))
            is ShowcaseItem.Card -> text(item.title)
            is ShowcaseItem.Bank -> text(item.name)
            is ShowcaseItem.Empty -> View(context).apply { layoutParams = RecyclerView.LayoutParams(1, 0) }
            is ShowcaseItem.Separator -> View(context).apply {
                setBackgroundColor(Color.LTGRAY)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density.toInt().coerceAtLeast(1))
            }
            is ShowcaseItem.Progress -> ProgressBar(context).apply { layoutParams = wrap }
            is ShowcaseItem.Service -> text(context.getString(item.entry.titleRes)).apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.entry.iconRes, 0, 0, 0)
                compoundDrawablePadding = pad / 2
                gravity = Gravity.CENTER_VERTICAL
            }
            is ShowcaseItem.Elements -> text(item.elements.firstOrNull()?.title ?: "")
            is ShowcaseItem.Action -> MaterialButton(context).apply {
                text = item.title
                setIconResource(item.id)
                layoutParams = wrap
            }
            is ShowcaseItem.Slider -> HorizontalScrollView(context).apply {
                layoutParams = wrap
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    item.data.items.forEach { element ->
                        addView(ImageView(context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            load(element.image?.url)
                            setOnClickListener { handler(ShowcaseItem.Elements(item.order, listOf(element))) }
                        }, LinearLayout.LayoutParams((260 * density).toInt(), (130 * density).toInt()).apply { marginEnd = pad / 2 })
                    }
                })
            }
        }
    }
}
