/*
 * Reads the store page's navigation arguments from a Bundle: storeId is required, while a missing
 * productType becomes "shop" and a missing fromCart becomes false.
 */
package shopui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the store page (destination storeFragment). */
data class StoreFragmentArgs(
    val storeId: String,
    val productType: String = "shop",
    val fromCart: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreFragmentArgs {
            // A missing storeId throws IllegalArgumentException instead of building arguments with
            // no store.
            val storeId = bundle.getString("storeId")
                ?: throw IllegalArgumentException("Required argument \"storeId\" is missing")
            return StoreFragmentArgs(
                storeId,
                bundle.getString("productType") ?: "shop",
                bundle.getBoolean("fromCart", false)
            )
        }
    }
}
