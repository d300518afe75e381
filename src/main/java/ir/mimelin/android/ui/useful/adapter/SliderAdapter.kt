package ir.mimelin.android.ui.useful.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.loadRoundedImage
import ir.mimelin.android.data.model.api.element.Element

/**
 * The pages of a banner slider: one image per element; a tap reports the element. With [isMixed]
 * the list may hold video elements too, which show their cover image. [onItemClick] also gets
 * the whole list and the tapped position.
 */
class SliderAdapter(
    private val items: MutableList<Element>,
    private val itemClickListener: (item: Element) -> Unit,
    private val isMixed: Boolean = false,
    private val onItemClick: ((List<Element>, Int) -> Unit)? = null
) : RecyclerView.Adapter<SliderAdapter.PageHolder>() {

    fun addItem(element: Element) = appendItems(listOf(element))

    fun addItems(elements: List<Element>) = appendItems(elements)

    /** Adds [more] pages after the current ones. */
    fun appendItems(more: List<Element>) {
        val start = items.size
        items.addAll(more)
        notifyItemRangeInserted(start, more.size)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val element = items[position]
        holder.image.loadRoundedImage(if (element.isVideo && !isMixed) null else element.image?.url)
        holder.image.setOnClickListener {
            itemClickListener(element)
            onItemClick?.invoke(items, holder.bindingAdapterPosition)
        }
    }

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
