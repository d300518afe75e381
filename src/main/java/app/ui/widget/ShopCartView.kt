/*
 * Wraps a ShopCartItems view in a white right-to-left ConstraintLayout and overlays a NumberView
 * badge on the cart's top-start corner. showCart binds the Cart, sets the badge to the cart's pack
 * number and passes the constructor's add-to-cart listener to the items view. The remaining
 * ShopView callbacks are forwarded to differently named listeners on the items view: back goes to
 * delivery method, clear to checkout and retry to continue.
 */
package app.ui.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import constraint.ConstraintParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.NumberView
import viewdsl.ViewFactory
import ids.ConstraintIds
import viewstyle.setBackgroundColorRes as bg

class ShopCartView(
    override val ctx: Context,
    onShopNameClick: (id: String) -> Unit,
    private val onProductAddToCart: (Product, Boolean, String, String) -> Unit
) : ShopView {
    /**
     * The shop-name click callback is given at construction, while the add-to-cart callback is
     * attached again on each showCart call.
     */
    private var cartView: ShopCartItemsView = ShopCartItems(ctx, onShopNameClick)
    private val numberView = NumberView(ctx)

    private val layout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        bg(R.color.colorWhite)

        // MATCH_CONSTRAINT width with both start and end pinned makes the cart span the full width
        // minus 16 dp on each side.
        addView(cartView.root, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = 16.dpToPx(context)
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = 16.dpToPx(context)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 12.dpToPx(context)
            validate()
        })

        // The number badge sits in a fixed-size frame overlapping the cart's top-start corner
        val numberFrame = FrameLayout(ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            addView(numberView, FrameLayout.LayoutParams(26.dpToPx(context), 26.dpToPx(context)).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }

        addView(numberFrame, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintIds.existingOrNewId(cartView.root)
            // Negative 12 dp margins shift the badge frame up and toward the start, which is the
            // right in this RTL layout, past the cart's corner; at density 2 that is 24 px in each
            // direction.
            topMargin = (-12).dpToPx(context)
            startToStart = ConstraintIds.existingOrNewId(cartView.root)
            marginStart = (-12).dpToPx(context)
            validate()
        })
    }

    override val root: View get() = layout

    override fun showCart(data: Cart) {
        cartView.bind(data)
        numberView.setNumber(data.packNumber)
        cartView.setOnProductAddToCart(onProductAddToCart)
    }

    override fun setOnBackClick(onDeliveryMethodClickListener: () -> Unit) {
        cartView.setOnDeliveryMethodClick(onDeliveryMethodClickListener)
    }

    override fun setOnCartChange(listener: (Cart) -> Unit) {
        cartView.setOnCartChange(listener)
    }

    override fun setOnClearClick(listener: () -> Unit) {
        cartView.setOnCheckoutClick(listener)
    }

    override fun setOnRetryClick(listener: () -> Unit) {
        cartView.setOnContinueClick(listener)
    }

}

private fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
