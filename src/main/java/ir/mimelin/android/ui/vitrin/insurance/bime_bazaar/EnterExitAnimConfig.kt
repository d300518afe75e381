/*
 * Fills a navigation AnimBuilder so that enter and exit share one animation resource, and popEnter
 * and popExit share another.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import androidx.navigation.AnimBuilder

object EnterExitAnimConfig : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            enter = 2130771997
            popEnter = 2130771998
            exit = 2130771997
            popExit = 2130771998
        }
    }
}
