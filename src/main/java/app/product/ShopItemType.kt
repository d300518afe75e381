package app.product

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.widget.InfoRow
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Rows of [ProductListAdapter] (order details). Each row kind has its own VIEW_TYPE object, whose
 * type is the adapter's view type.
 */
sealed class ShopItemType(val viewType: ViewType) {
    val type: Int get() = viewType.type

    open class ViewType(val type: Int)

    /** A card of title/value rows. */
    class ProductsListItem(val data: ArrayList<InfoRow>) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(0)
    }

    /** A section title with its icon and the icon's colour. */
    class SectionTitleItem(
        @StringRes val title: Int,
        @DrawableRes val titleIcon: Int,
        val iconColorRes: Int,
    ) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(1)
    }

    /** A dashed divider. */
    object PlaceholderItem : ShopItemType(PlaceholderType) {
        val VIEW_TYPE: ViewType get() = PlaceholderType
    }

    private object PlaceholderType : ViewType(2)

    /** A vertical gap of [height] pixels. */
    class SpaceItem(val height: Int) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(3)
    }

    /** A bought product whose count can be changed. */
    class ProductItem(val data: Product, val isLastProduct: Boolean = false) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(4)
    }

    /** The price summary of a cart; prices are in rial. */
    class CartSummaryItem(val data: Summary) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(5)

        data class Summary(
            val totalPrice: Long? = null,
            val discount: Long? = null,
            val taxAmount: Long? = null,
            val finalPrice: Long? = null,
        )
    }

    /** The result of a payment, or the shipping state of an order. */
    class PaymentResultItem(
        @StringRes val title: Int,
        @DrawableRes val icon: Int,
        val isSuccessfulPayment: Boolean,
    ) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(6)
    }

    /** The order screen's name for the same item. */
    typealias StatusItem = PaymentResultItem

    /** The order's description text. */
    class DescriptionItem(val description: String) : ShopItemType(VIEW_TYPE) {
        object VIEW_TYPE : ViewType(8)
    }
}
