package app.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.AddProductCount
import splitties.dimensions.dip

/**
 * A shop's cart card: the shop name (tapped: its id goes to [onShopNameClick]), one row per product
 * with a counter, and the delivery, checkout and continue buttons. A counter tap reports the
 * product, the direction, the shop id and the cart id.
 */
class ShopCartItems(
    override val ctx: Context,
    private val onShopNameClick: (String) -> Unit
) : ShopCartItemsView {

    private var onProductAddToCart: ((Product, Boolean, String, String) -> Unit)? = null
    private var onCartChange: ((Cart) -> Unit)? = null
    private var cart: Cart? = null

    private val shopName = TextView(ctx).apply { typeface = FontUtils.bold(ctx); textSize = 14f }
    private val rows = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
    private val deliveryButton = button(R.string.deliveryMethod)
    private val checkoutButton = button(R.string.checkout)
    private val continueButton = button(R.string.continue_shopping)

    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dip(12), dip(12), dip(12), dip(12))
        addView(shopName)
        addView(rows)
        addView(deliveryButton)
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(checkoutButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(continueButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(8) })
        })
    }

    init {
        shopName.setOnClickListener { cart?.shopId?.let(onShopNameClick) }
    }

    override fun bind(data: Cart) {
        cart = data
        shopName.text = data.shopTitle
        rows.removeAllViews()
        data.items.orEmpty().forEach { product -> rows.addView(row(data, product)) }
    }

    private fun row(cart: Cart, product: Product) = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dip(48)
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(ctx).apply { text = product.title })
            addView(TextView(ctx).apply { text = "${PriceFormatter.format(product.price)} ${ctx.getString(R.string.toman)}" })
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(AddProductCount(ctx).apply {
            number = product.selectedCount
            setOnNumberChangeListener { isPlus, count ->
                product.selectedCount = count
                onProductAddToCart?.invoke(product, isPlus, cart.shopId.orEmpty(), cart.cartId.orEmpty())
                onCartChange?.invoke(cart)
            }
        }, LinearLayout.LayoutParams(dip(116), dip(34)))
    }

    override fun setOnProductAddToCart(listener: (Product, Boolean, String, String) -> Unit) {
        onProductAddToCart = listener
    }

    override fun setOnDeliveryMethodClick(listener: () -> Unit) = deliveryButton.setOnClickListener { listener() }

    override fun setOnCartChange(listener: (Cart) -> Unit) {
        onCartChange = listener
    }

    override fun setOnCheckoutClick(listener: () -> Unit) = checkoutButton.setOnClickListener { listener() }

    override fun setOnContinueClick(listener: () -> Unit) = continueButton.setOnClickListener { listener() }

    private fun button(text: Int) = MaterialButton(ctx).apply { setText(text) }
}
