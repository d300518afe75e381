package intent

import api.shop.ShopType

/**
 * Everything the main screen's tabs ask of MainViewModel, sent over its intent channel.
 */
sealed class MainIntents {
    object LoadUserIntent : MainIntents()
    object Initialized : MainIntents()
    data class OpenDestination(val destination: String) : MainIntents()
    object GetShowcaseSlider : MainIntents()
    object GetRole : MainIntents()
    data class Loading(val shouldLoad: Boolean) : MainIntents()
    object RefreshShowcaseSlider : MainIntents()
    data class LoadMarkUp(val id: String) : MainIntents()
    object GetReferIds : MainIntents()
    object GetTotalInvitees : MainIntents()
    object GetLastWeekInvitees : MainIntents()
    object GetPreRegisteredFriends : MainIntents()
    object GetDeletedReferIdInvitees : MainIntents()
    object GetLatestInvitees : MainIntents()
    /** Today's profit; with it the user and the latest profits. */
    object GetTodayUserProfit : MainIntents()
    object GetInviteesBanner : MainIntents()
    object GetIdsBanner : MainIntents()
    object GetIncomeBanner : MainIntents()
    object GetMinCreditTransfer : MainIntents()
    object GetShowCaseBanner : MainIntents()
    data class AddToCart(val productId: String, val increment: Boolean) : MainIntents()
    object GetShopCarts : MainIntents()
    data class OpenShopType(val shopType: ShopType) : MainIntents()
    object GetLearnComponents : MainIntents()
    data class ReadLearnComponent(val id: String) : MainIntents()

    /** The income guide was seen. */
    object MarkSeen : MainIntents()

    /** Opens a showcase element (service tile) by its type. */
    data class OpenElement(val type: String?) : MainIntents()
    /** Loads and shows the markup guide stored under [key]. */
    data class OpenGuide(val key: String) : MainIntents()
    data class OpenUrl(val url: String) : MainIntents()
    object Logout : MainIntents()
}
