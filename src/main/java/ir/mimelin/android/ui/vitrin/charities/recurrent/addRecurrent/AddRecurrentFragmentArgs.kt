/*
 * Reads the monthly donation page's arguments from a Bundle. The "action" Serializable falls back
 * to Action.Default when it is absent or not an Action, and "storeId" falls back to an empty
 * string.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the monthly donation page (destination addRecurrentFragment).
 */
data class AddRecurrentFragmentArgs(val action: Action, val storeId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddRecurrentFragmentArgs = AddRecurrentFragmentArgs(
            bundle.getSerializable("action") as? Action ?: Action.Default(),
            bundle.getString("storeId").orEmpty(),
        )
    }
}
