package payway

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the refund payout step leads. */
object PayWayDirections {
    fun actionPayWayFragmentToResultRefunfFragment(): NavDirections =
        NavAction(R.id.action_payWayFragment_to_resultRefundFragment)
}
