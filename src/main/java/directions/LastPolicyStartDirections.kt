package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the previous insurance company step leads. */
object LastPolicyStartDirections {
    fun actionPreviousInsuranceCompanyToLastPolicyStartDate(): NavDirections = NavAction(R.id.action_previousInsuranceCompanyFragment_to_lastPolicyStartDateFragment)
}
