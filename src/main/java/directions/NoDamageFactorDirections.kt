/*
 * Gives the argumentless NavAction from the no-damage discount step to the driver no-damage
 * discount step.
 */
package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the no-damage discount step leads. */
object NoDamageFactorDirections {
    fun actionNoDamageFactorToNext(): NavDirections = NavAction(R.id.action_noDamageFactorFragment_to_driverNoDamageFactorFragment)
}
