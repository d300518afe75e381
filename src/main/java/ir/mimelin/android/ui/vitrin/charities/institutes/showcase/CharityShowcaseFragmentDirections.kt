/*
 * Builds the navigation actions that leave the charity showcase, each pairing an action id with a
 * Bundle of the destination's arguments.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.showcase

import android.os.Bundle
import androidx.navigation.NavDirections
import charitynav.CharityItemsFragmentArgs
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import navigation.NavAction

/** Where the charity showcase leads. */
object CharityShowcaseFragmentDirections {
    /**
     * The store goes into the bundle as a Serializable under the key "store".
     */
    fun actionToStore(store: Store): NavDirections =
        NavAction(R.id.action_charityShowcaseFragment_to_charityStoreFragment, Bundle().apply { putSerializable("store", store) })

    /**
     * Every argument defaults to null, and CharityItemsFragmentArgs packs all four into the
     * bundle.
     */
    fun actionToCharityItems(
        title: String? = null,
        filter: String? = null,
        componentType: String? = null,
        productType: String? = null,
    ): NavDirections = NavAction(
        R.id.action_charityShowcaseFragment_to_moreCharityItemsFragment,
        CharityItemsFragmentArgs(title = title, filter = filter, componentType = componentType, productType = productType).toBundle()
    )
}
