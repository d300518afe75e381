package adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.loadSmallRoundedImage
import ir.mimelin.android.data.model.api.element.Element

/**
 * The small pictures under a product's slider, one per slide (a video shows its cover); a tap
 * gives the slide to [onClick].
 */
class ThumbnailAdapter(
    private val items: ArrayList<Element>,
    private val onClick: (Element) -> Unit,
) : RecyclerView.Adapter<ThumbnailAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun addItem(element: Element) {
        items.add(element)
        notifyItemInserted(items.lastIndex)
    }

    fun addItems(elements: List<Element>) {
        val start = items.size
        items.addAll(elements)
        notifyItemRangeInserted(start, elements.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        val size = (56 * density).toInt()
        val margin = (4 * density).toInt()
        return Holder(ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val element = items[position]
        holder.image.loadSmallRoundedImage(element.image?.url)
        holder.image.setOnClickListener { onClick(element) }
    }
}
