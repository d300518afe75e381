package refundresult

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the refund result leads: back to the user's tickets. */
object ResultRefundFragmentDirections {
    fun actionResultRefunfFragmentToMyTicketFragment(): NavDirections =
        NavAction(R.id.action_resultRefundFragment_to_myTicketFragment)
}
