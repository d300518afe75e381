package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the car-body no-damage years step leads: the offers. */
object CarBodyNoDamageYearsFragmentDirections {
    fun actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment(): NavDirections = NavAction(R.id.action_carBodyNoDamageYearsFragment_to_carBodyOffersFragment)
}
