package shopintent

import app.cart.request.CartExtraInfoRequest
import app.product.ShopProductsAdapter
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import java.io.File

/**
 * What a shop screen asks of ShopViewModel, sent through its intents channel.
 */
sealed class CartRequest {
    /** With no tag: (re)load the cart. With a tag: load that tag's filter values and sort keys. */
    data class Load(val tag: String? = null, val productType: String? = null) : CartRequest()

    /** Reload the cart and the wish list. */
    object Refresh : CartRequest()

    /** Reload the list of my purchases. */
    object RefreshEvent : CartRequest()

    /** Add the shown product to the wish list, or take it out. */
    object ToggleFavorite : CartRequest()

    /** Load a product by its id into selectedProduct. */
    data class AddProduct(val id: String?) : CartRequest()

    /** Load the full product behind this (possibly partial) one into selectedProduct. */
    data class LoadProduct(val product: Product) : CartRequest()

    /** Load the products of a subcategory (the related products). */
    data class LoadSubCategory(val id: String) : CartRequest()

    /** Add one unit of a product to the cart. */
    data class Item(
        val product: Product,
        val quickAdd: Boolean = false,
        val colorName: String? = null,
        val specialFields: List<Product.RequiredField>? = null,
        val productType: String? = null,
        val confirmDialog: Boolean = false,
        val shopType: String? = null,
    ) : CartRequest()

    /** Add a product with its filled special fields to the cart. */
    data class AddToCart(
        val product: Product,
        val isSelected: Boolean,
        val specId: String?,
        val specialFields: List<Product.RequiredField>?,
        val productType: String?,
    ) : CartRequest()

    /** Add (isAdd) or take away one unit of a product in the cart; onResult gets whether it worked. */
    data class CartItem(
        val product: Product,
        val isAdd: Boolean,
        val onResult: ((Boolean) -> Unit)? = null,
    ) : CartRequest()

    /** Upload a file for the product's file field. */
    data class UploadFile(val productId: String, val file: File, val extension: String) : CartRequest()

    /** Page a store's banner, card and products into the adapter. */
    data class Store(val storeId: String, val adapter: ShopProductsAdapter) : CartRequest()

    data class ProductSelected(val product: Product) : CartRequest()

    data class StoreSelected(val store: ir.mimelin.android.data.model.api.shop.Store) : CartRequest()

    /** Page products (or stores, for componentType "shop") by tag, category and sort key. */
    data class Search(
        val title: String,
        val shopType: String?,
        val productType: String,
        val currentTitle: String?,
        val idType: IdType?,
        val sortType: String?,
    ) : CartRequest()

    /** A filter value was tapped: select it, or clear it when it was already selected. */
    data class ValueSelected(val value: String) : CartRequest()

    /** Send the buyer's delivery details for all carts. */
    data class Submit(val request: CartExtraInfoRequest) : CartRequest()

    /** The delivery details were sent: reload the cart. */
    object Continue : CartRequest()

    /** Load the user's addresses. */
    object AddressList : CartRequest()
}
