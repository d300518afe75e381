package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the last policy start date step leads. */
object LastPolicyStartDateDirections {
    fun actionLastPolicyStartDateToLastPolicyExpireDate(): NavDirections = NavAction(R.id.action_lastPolicyStartDateFragment_to_lastPolicyExpireDateFragment)
}
