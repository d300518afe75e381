/*
 * Carries a Store in a bundle under the key "store", the same key the charity navigation actions
 * write.
 */
package charitynav

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Store

/**
 * Arguments of the charity store page (destination charityStoreFragment).
 */
data class CharityStoreFragmentArgs(val store: Store) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("store", store) }

    companion object {
        /**
         * The cast throws if the bundle has no "store" entry or holds another type under it.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CharityStoreFragmentArgs =
            CharityStoreFragmentArgs(bundle.getSerializable("store") as Store)
    }
}
