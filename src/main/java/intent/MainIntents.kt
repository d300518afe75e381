package intent

import api.shop.ShopType

/**
 * Everything the main screen's tabs ask of MainViewModel, sent over its intent channel. The names
 * the screens use for a request the view model already knows point at that request.
 */
sealed class MainIntents {
    object RefreshUserInfo : MainIntents()
    object RefreshShopShowCase : MainIntents()
    data class OpenDestination(val destination: String) : MainIntents()
    object GetShowcaseSlider : MainIntents()
    object GetRole : MainIntents()
    data class GetChannels(val shouldLoad: Boolean) : MainIntents()
    object RefreshShowcaseSlider : MainIntents()
    data class GetMarkUp(val id: String) : MainIntents()
    object GetReferIds : MainIntents()
    object GetTotalInvitees : MainIntents()
    object GetLastWeekInvitees : MainIntents()
    object GetPreRegisteredFriends : MainIntents()
    object GetDeletedReferIdInvitees : MainIntents()
    object GetLatestInvitees : MainIntents()
    object GetTodayUserProfit : MainIntents()
    object GetInviteesBanner : MainIntents()
    object GetIdsBanner : MainIntents()
    object GetIncomeBanner : MainIntents()
    object GetMinCreditTransfer : MainIntents()
    object GetShowCaseBanner : MainIntents()
    data class AddToCart(val productId: String, val increment: Boolean) : MainIntents()
    object GetShopCarts : MainIntents()
    data class SetShopType(val shopType: ShopType) : MainIntents()
    object GetLearnComponents : MainIntents()
    data class ReadLearnComponent(val id: String) : MainIntents()

    /** The income guide was seen; `MarkSeen(id)` marks one guide component as read. */
    object MarkSeen : MainIntents() {
        operator fun invoke(id: String): MainIntents = ReadLearnComponent(id)
    }

    /** Opens a showcase element (service tile) by its type. */
    data class OpenElement(val type: String?) : MainIntents()
    /** Loads and shows the markup guide stored under [key]. */
    data class OpenGuide(val key: String) : MainIntents()
    data class OpenUrl(val url: String) : MainIntents()
    object Logout : MainIntents()

    companion object {
        /** The main screen starts: user, badges (the invitation dot) and the role that gates the tabs. */
        val LoadUserIntent: MainIntents get() = RefreshUserInfo
        val LoadBadgeIntent: MainIntents get() = GetPreRegisteredFriends
        val LoadSettingsIntent: MainIntents get() = GetRole
        /** The income tab was opened. */
        val SeenIntent: MainIntents get() = MarkSeen
        /** The services page opened: its slider and banner. */
        val Open: MainIntents get() = GetShowcaseSlider
        /** The profile tab opened: the user and the role. */
        val Load: MainIntents get() = RefreshUserInfo
        /** The shop page: the shop type chosen on the services page. */
        @Suppress("FunctionName")
        fun OpenShopType(shopType: ShopType): MainIntents = SetShopType(shopType)
        @Suppress("FunctionName")
        fun CartUpdate(productId: String, add: Boolean): MainIntents = AddToCart(productId, add)
        val Resumed: MainIntents get() = GetShopCarts
        val Initialized: MainIntents get() = RefreshShopShowCase
        /** The channels tab: loading asks for the paged channels. */
        @Suppress("FunctionName")
        fun Loading(shouldLoad: Boolean): MainIntents = GetChannels(shouldLoad)
        val Init: MainIntents get() = GetLearnComponents
        @Suppress("FunctionName")
        fun LoadMarkUp(key: String): MainIntents = GetMarkUp(key)
        val LoadShowcase: MainIntents get() = GetShowCaseBanner
        val LoadChannels: MainIntents get() = GetChannels(true)
        val LoadProfile: MainIntents get() = RefreshUserInfo
        val LoadTransactions: MainIntents get() = GetTodayUserProfit
        @Suppress("FunctionName")
        fun OpenLink(link: String): MainIntents = OpenUrl(link)
    }
}
