package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.shop.Category
import api.shop.ShopType
import app.view.ext.PriceFormatter
import coil.load
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import showcase.ListItems

/**
 * The rows of the shop page ([shopType]): each row's header (a tap searches its query), then its
 * banners, categories, products (with add/remove to the cart) or stores.
 */
class ShopAdapter(
    private val shopType: ShopType,
    private val onCategoryClick: (Category) -> Unit,
    private val onElementClick: (Element) -> Unit,
    private val onProductClick: (Product) -> Unit,
    private val onTagClick: (query: String, title: String, componentType: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit,
    private val onShopClick: (Store) -> Unit,
    private val onCartUpdate: (productId: String, add: Boolean) -> Unit,
) : RecyclerView.Adapter<ShopAdapter.Holder>() {

    private var rows: List<ListItems.Data.Item> = emptyList()

    /** Set once the first page arrived; the cart counts are synced only then. */
    var isLoaded = false

    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

    fun submitItems(items: List<ListItems.Data.Item>) {
        rows = items
        notifyDataSetChanged()
    }

    fun getSection(position: Int): ListItems.Section.SectionData? = rows.getOrNull(position)?.data

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        val section = row.data ?: return holder.root.removeAllViews()
        val context = holder.root.context
        val density = context.resources.displayMetrics.density
        val pad = (8 * density).toInt()
        holder.root.removeAllViews()
        section.header?.title?.let { title ->
            holder.root.addView(TextView(context).apply {
                text = title
                textSize = 16f
                setPadding(pad * 2, pad, pad * 2, pad)
                section.query?.let { query ->
                    setOnClickListener {
                        onTagClick(query, title, row.type ?: shopType.type, section.header?.primaryColor, section.header?.primaryDarkColor)
                    }
                }
            })
        }
        val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        section.elements?.forEach { element ->
            strip.addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(element.image?.url)
                setOnClickListener { onElementClick(element) }
            }, LinearLayout.LayoutParams((260 * density).toInt(), (130 * density).toInt()).apply { marginEnd = pad })
        }
        section.categories?.forEach { category ->
            strip.addView(MaterialButton(context).apply {
                text = category.title
                setOnClickListener { onCategoryClick(category) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = pad })
        }
        section.products?.forEach { product -> strip.addView(productCard(context, product, pad)) }
        section.items?.forEach { store ->
            strip.addView(TextView(context).apply {
                text = store.title
                setPadding(pad, pad, pad, pad)
                setOnClickListener { onShopClick(store) }
            })
        }
        holder.root.addView(HorizontalScrollView(context).apply {
            setPadding(pad, 0, pad, pad)
            clipToPadding = false
            addView(strip)
        })
    }

    /** A product: picture, title, price, and the count in the cart with its +/- buttons. */
    private fun productCard(context: android.content.Context, product: Product, pad: Int): LinearLayout {
        val density = context.resources.displayMetrics.density
        val count = TextView(context).apply {
            text = product.selectedCount.toString()
            gravity = Gravity.CENTER
        }
        fun update(add: Boolean) {
            val id = product.id ?: return
            if (!add && product.selectedCount <= 0) return
            product.selectedCount += if (add) 1 else -1
            product.isLoadingCount = true
            count.text = product.selectedCount.toString()
            onCartUpdate(id, add)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onProductClick(product) }
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(product.images.firstOrNull()) { error(R.drawable.img_placeholder) }
            }, LinearLayout.LayoutParams((120 * density).toInt(), (120 * density).toInt()))
            addView(TextView(context).apply { text = product.title })
            addView(TextView(context).apply { text = PriceFormatter.format(product.discountedPrice ?: 0L) + " " + context.getString(R.string.toman) }) // toman, as on its page
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(MaterialButton(context).apply { text = "+"; setOnClickListener { update(true) } })
                addView(count)
                addView(MaterialButton(context).apply { text = "-"; setOnClickListener { update(false) } })
            })
        }
    }
}
