package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the damage count step leads: the offers. */
object DamageCountFragmentDirections {
    fun actionToNext(): NavDirections = NavAction(R.id.action_damageCountFragment_to_thirdPartyOfferListFragment)
}
