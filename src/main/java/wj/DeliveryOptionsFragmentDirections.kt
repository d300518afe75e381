/*
 * Directions out of the delivery options step, each wrapping one navigation action id: on to the
 * delivery time step or straight to finalizing.
 */
package wj

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the delivery address step leads. */
object DeliveryOptionsFragmentDirections {
    fun actionDeliveryOptionsFragmentToDeliveryTimeFragment(): NavDirections = NavAction(R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment)
    fun actionDeliveryOptionsFragmentToFinalizeFragment(): NavDirections = NavAction(R.id.action_deliveryOptionsFragment_to_finalizeFragment)
}
