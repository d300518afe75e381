/*
 * Builds the action from the charity list to a store page. The Store goes into the bundle as a
 * serializable under "store".
 */
package charitynav

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import navigation.NavAction

/** Where the charity list leads. */
object CharityItemsFragmentDirections {
    fun actionToStore(store: Store): NavDirections =
        NavAction(R.id.action_moreCharityItemsFragment_to_charityStoreFragment, Bundle().apply { putSerializable("store", store) })
}
