/*
 * Configures navigation options to use EnterExitAnimConfig's enter, exit and pop animations.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import androidx.navigation.NavOptionsBuilder

object NavOptionsConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.anim(EnterExitAnimConfig)
    }
}
