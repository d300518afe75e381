package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the policy status step leads: a new car, a car with a policy, or neither. */
object HadInsuranceFragmentDirections {
    fun actionToCarReleaseDateFragment(): NavDirections = NavAction(R.id.action_hadInsuranceFragment_to_carReleaseDateFragment)

    fun actionHadInsuranceFragmentToOwnerChangeFragment(): NavDirections = NavAction(R.id.action_hadInsuranceFragment_to_ownerChangeFragment)

    fun actionToDefault(): NavDirections = NavAction(R.id.action_hadInsuranceFragment_to_driverNoDamageFactorFragment)
}
