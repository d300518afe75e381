/*
 * The one direction out of the delivery time step, wrapping the action id that leads to the
 * finalize step.
 */
package wj

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the delivery time step leads. */
object DeliveryTimeFragmentDirections {
    fun actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment(): NavDirections = NavAction(R.id.action_deliveryTimeFragment_to_finalizeFragment)
}
