package charitynav

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import navigation.NavAction

/** Where the charity store page leads. */
object CharityStoreFragmentDirections {

    /**
     * The products related to one of the store's products, listed by the charity list screen;
     * shopId is the store they come from.
     */
    fun actionCharityStoreFragmentToRelatedProducts(
        tag: String?,
        productType: String?,
        componentType: String?,
        filter: String?,
        subType: String?,
        title: String?,
        shopId: String?,
        primaryColor: String?,
    ): NavDirections = NavAction(R.id.action_charityStoreFragment_to_relatedProducts, Bundle().apply {
        putString("tag", tag)
        putString("productType", productType)
        putString("componentType", componentType)
        putString("filter", filter)
        putString("subType", subType)
        putString("title", title)
        putString("shopId", shopId)
        putString("primaryColor", primaryColor)
    })

    /** The store's donation page: its info and the profit, income and monthly donations. */
    fun actionCharityStoreFragmentToStoreInfo(store: Store): NavDirections =
        NavAction(R.id.action_charityStoreFragment_to_storeInfo, Bundle().apply { putSerializable("store", store) })
}
