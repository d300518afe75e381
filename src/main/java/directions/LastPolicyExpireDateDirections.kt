package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the last policy expiry date step leads. */
object LastPolicyExpireDateDirections {
    fun actionLastPolicyExpireDateToNoDamageFactor(): NavDirections = NavAction(R.id.action_lastPolicyExpireDateFragment_to_noDamageFactorFragment)
}
