package payway

import android.os.Bundle
import androidx.navigation.NavArgs
import flight.TicketPassenger

/**
 * Arguments of the refund payout step (destination refundFillInformationSummary): the ticket, its
 * trip type (the passenger's when not given), the reason chosen and the passenger.
 */
data class PayWayArgs(
    val identifier: String,
    val tripType: String,
    val reason: String,
    val passengers: TicketPassenger,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayWayArgs {
            val passengers = bundle.getSerializable("passengers") as? TicketPassenger ?: TicketPassenger()
            return PayWayArgs(
                identifier = bundle.getString("identifier").orEmpty(),
                tripType = bundle.getString("tripType") ?: passengers.tripType.orEmpty(),
                reason = bundle.getString("reason").orEmpty(),
                passengers = passengers,
            )
        }
    }
}
