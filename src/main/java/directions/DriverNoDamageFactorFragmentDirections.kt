package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the driver no-damage discount step leads. */
object DriverNoDamageFactorFragmentDirections {
    fun actionToDamageCountFragment(): NavDirections = NavAction(R.id.action_driverNoDamageFactorFragment_to_damageCountFragment)
}
