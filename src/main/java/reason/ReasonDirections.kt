package reason

import android.os.Bundle
import androidx.navigation.NavDirections
import flight.TicketPassenger
import ir.mimelin.android.R
import navigation.NavAction

/** Where the refund reason step leads. */
object ReasonDirections {
    /** The payout step, with the ticket, the passenger and the reason chosen. */
    fun actionReasonFragmentToNext(identifier: String, passengers: TicketPassenger, reason: String): NavDirections =
        NavAction(R.id.action_reasonFragment_to_payWayFragment, Bundle().apply {
            putString("identifier", identifier)
            putSerializable("passengers", passengers)
            putString("reason", reason)
        })
}
