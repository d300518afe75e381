package app.shop.product

import app.shop.state.ProductState
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification
import productlist.ProductListUi

/**
 * The product page as ProductUiImp builds it. It is the [ShopProductView] the product screen
 * uses, under the names the page itself gives its parts.
 */
interface ProductUi : ShopProductView {
    /** The related products under the product. */
    val charityProductsUi: ProductListUi

    fun setProduct(product: Product)

    fun setOnInfoBannerClickListener(onClickListener: () -> Unit)

    fun setOnContinueListener(onContinueListener: () -> Unit)

    fun setProductNumber(number: Int, isLoading: Boolean)

    fun setOnMoreSpecificationsClickListener(listener: (Array<Specification>) -> Unit)

    fun setOnStoreClickListener(onStoreClickListener: (String) -> Unit)

    fun setOnBuyClickListener(onClickListener: (String?, Boolean) -> Unit)

    fun setOnSliderClickListener(listener: ((List<Element>, Int) -> Unit)?)

    /** Fills the page (only the first time), then shows the count the cart holds of it. */
    override fun showProduct(product: Product) {
        setProduct(product)
        setProductNumber(product.selectedCount, false)
    }

    override fun setLoading(number: Int, isLoading: Boolean) = setProductNumber(number, isLoading)

    override fun setOnElementsLoaded(listener: (MutableList<Element>, Int) -> Unit) =
        setOnSliderClickListener { elements, index -> listener(elements.toMutableList(), index) }

    override fun setOnProductIdSelected(listener: (String?, Boolean) -> Unit) = setOnBuyClickListener(listener)

    override fun setOnSpecificationsLoaded(listener: (Array<Specification>) -> Unit) =
        setOnMoreSpecificationsClickListener(listener)

    override fun setOnBackClick(listener: () -> Unit) = setOnContinueListener(listener)

    override fun setOnRetryClick(listener: () -> Unit) = setOnInfoBannerClickListener(listener)

    override fun setOnMoreClick(function: (String) -> Unit) = setOnStoreClickListener(function)

    override val productState: ProductState get() = charityProductsUi
}
