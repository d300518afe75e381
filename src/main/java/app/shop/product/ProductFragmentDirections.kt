package app.shop.product

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

/** Where the product screen leads, as the shop navigation graph declares. */
object ProductFragmentDirections {

    /** Another product, shown on a new product screen. */
    fun actionProductFragmentSelf(fromBackStack: Boolean, product: Product): NavDirections =
        ShopDirections(R.id.action_productFragment_self, Bundle().apply {
            putBoolean("fromBackStack", fromBackStack)
            putSerializable("product", product)
        })

    /** The listing of a tag. */
    fun actionProductFragmentToSearch(productType: String, tag: String, fromCart: Boolean): NavDirections =
        ShopDirections(R.id.action_productFragment_to_search, Bundle().apply {
            putString("productType", productType)
            putString("tag", tag)
            putString("componentType", "product")
            putBoolean("fromCart", fromCart)
        })

    fun actionProductFragmentToSpecialFields(product: Product, specId: String?): NavDirections =
        ShopDirections(R.id.action_productFragment_to_specialFields, Bundle().apply {
            putSerializable("product", product)
            putString("specId", specId)
        })

    fun actionProductFragmentToProductColors(list: Array<Specification>): NavDirections =
        ShopDirections(R.id.action_productFragment_to_specification, Bundle().apply {
            putSerializable("list", list)
        })

    fun actionProductFragmentToCartFragment(): NavDirections =
        ShopDirections(R.id.action_productFragment_to_cartFragment, Bundle())

    fun actionProductFragmentToPhotos(elements: Array<Element>, index: Int): NavDirections =
        ShopDirections(R.id.action_productFragment_to_photos, Bundle().apply {
            putSerializable("elements", elements)
            putInt("index", index)
        })

    fun actionProductFragmentToSpecialFieldsFragment(cart: Cart): NavDirections =
        ShopDirections(R.id.action_productFragment_to_cartDetails, Bundle().apply {
            putSerializable("cart", cart)
        })
}

/** A navigation action with its arguments. */
class ShopDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle = arguments
}
