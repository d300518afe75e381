package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation action of a hand-written Directions class: the action id of its graph and the
 * arguments of the destination.
 */
class NavAction(private val actionId: Int, private val arguments: Bundle = Bundle()) : NavDirections {
    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle = arguments
}
