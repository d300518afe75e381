/*
 * Gives the NavAction, with no arguments, from the owner change step to the previous insurance
 * company step.
 */
package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the owner change step leads. */
object InsuranceCompanyDirections {
    fun actionOwnerChangeToInsuranceCompany(): NavDirections = NavAction(R.id.action_ownerChangeFragment_to_previousInsuranceCompanyFragment)
}
