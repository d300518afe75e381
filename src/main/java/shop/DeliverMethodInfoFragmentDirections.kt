/*
 * Builds the step from delivery information to payment as a ShopDirections with the action id and
 * a new, empty argument Bundle.
 */
package shop

import android.os.Bundle
import androidx.navigation.NavDirections
import app.shop.product.ShopDirections
import ir.mimelin.android.R

/** Where the delivery-information step leads. */
object DeliverMethodInfoFragmentDirections {
    fun actionDeliveryMethodInfoFragmentToPaymentFragment(): NavDirections =
        ShopDirections(R.id.action_informationFragment_to_paymentFragment, Bundle())
}
