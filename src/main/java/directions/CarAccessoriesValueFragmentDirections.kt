/*
 * Gives the argumentless NavAction out of the accessories value step; its action id leads to the
 * car-body no-damage years step.
 */
package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the accessories value step leads. */
object CarAccessoriesValueFragmentDirections {
    fun actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment(): NavDirections = NavAction(R.id.action_carAccessoriesValueFragment_to_carBodyNoDamageYearsFragment)
}
