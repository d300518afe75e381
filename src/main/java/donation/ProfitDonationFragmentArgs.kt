/*
 * Carries the optional charity Store through a navigation Bundle as a Serializable under the key
 * store.
 */
package donation

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Store

/**
 * Arguments of the donation page of a charity (destination profitDonationFragment).
 */
data class ProfitDonationFragmentArgs(val store: Store? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("store", store) }

    companion object {
        /**
         * A missing key, or a value that is not a Store, gives a null store rather than an error.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfitDonationFragmentArgs =
            ProfitDonationFragmentArgs(bundle.getSerializable("store") as? Store)
    }
}
