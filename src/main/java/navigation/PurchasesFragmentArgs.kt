package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of my purchases and wish list (destination transactionFragment): selectedTab 0 is my
 * purchases, 1 the wish list.
 */
data class PurchasesFragmentArgs(
    val showWishListOnly: Boolean = false,
    val selectedTab: Int = 0,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchasesFragmentArgs = PurchasesFragmentArgs(
            bundle.getBoolean("showWishListOnly", false),
            bundle.getInt("selectedTab", 0)
        )
    }
}
