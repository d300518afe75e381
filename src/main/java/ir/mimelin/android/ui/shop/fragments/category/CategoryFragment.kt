package ir.mimelin.android.ui.shop.fragments.category

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopType
import api.shop.SubCategory
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.ShopProductsItemView

/**
 * A category of the shop (the shop's start destination): its subcategories, stores and products,
 * as ShopActivity hands them over. Tapping a row opens that subcategory, store or product.
 */
@AndroidEntryPoint
class CategoryFragment : Hilt_CategoryFragment() {

    private var stores: List<Store> = emptyList()
    private var subCategories: List<SubCategory> = emptyList()
    private var products: List<Product> = emptyList()
    private val adapter = RowAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@CategoryFragment.adapter
        }

    fun setStores(stores: List<Store>) {
        this.stores = stores.toList()
        refresh()
    }

    fun setSubCategories(subCategories: List<SubCategory>) {
        this.subCategories = subCategories.toList()
        refresh()
    }

    fun setProducts(products: List<Product>) {
        this.products = products.toList()
        refresh()
    }

    /** Forgets the shown products, before the next category's are loaded. */
    fun resetProducts() {
        products = emptyList()
        refresh()
    }

    private fun refresh() {
        adapter.rows = subCategories.map { Row.SubCategoryRow(it) } +
            stores.map { Row.StoreRow(it) } +
            products.map { Row.ProductRow(it) }
    }

    private fun productType(): String =
        (activity?.intent?.getSerializableExtra("productType") as? ShopType)?.type ?: ShopType.SHOP.type

    private fun open(row: Row) {
        val navController = findNavController()
        when (row) {
            is Row.SubCategoryRow -> navController.navigate(
                R.id.showcaseFragment, bundleOf(
                    "tag" to "",
                    "title" to row.subCategory.title,
                    "shopId" to row.subCategory.id,
                    "componentType" to "product",
                    "productType" to (row.subCategory.productType ?: productType()),
                    "idType" to IdType.Category
                )
            )
            is Row.StoreRow -> row.store.shopId?.let { id ->
                navController.navigate(
                    R.id.storeFragment,
                    bundleOf("storeId" to id, "productType" to productType(), "fromCart" to false)
                )
            }
            is Row.ProductRow -> navController.navigate(
                R.id.buyFragment, bundleOf("product" to row.product, "fromBackStack" to false)
            )
        }
    }

    private sealed class Row {
        class SubCategoryRow(val subCategory: SubCategory) : Row()
        class StoreRow(val store: Store) : Row()
        class ProductRow(val product: Product) : Row()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = if (rows[position] is Row.ProductRow) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 1) ShopProductsItemView(parent.context, ShopType.SHOP) else
                TextView(parent.context).apply {
                    val padding = (16 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            when (val view = holder.itemView) {
                is ShopProductsItemView -> {
                    view.bind((row as Row.ProductRow).product, ShopType.SHOP, null)
                    view.setOnCardClickListener { open(row) }
                }
                is TextView -> {
                    view.text = when (row) {
                        is Row.SubCategoryRow -> row.subCategory.title
                        is Row.StoreRow -> row.store.title
                        is Row.ProductRow -> row.product.title
                    }
                    view.setOnClickListener { open(row) }
                }
            }
        }
    }
}
