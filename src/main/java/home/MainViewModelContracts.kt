/*
 * Declares the parts of the main screen's view model that the home, shop, profile, referral,
 * wallet, channels and markup sections use. Most members expose a StateFlow or SharedFlow for the
 * UI to collect. The rest are commands that reload or change data, such as refreshUser,
 * updateReferIds and clearMarkupFlow.
 */
package home

import androidx.paging.PagingData
import channel.Channel
import element.ElementModel
import intent.MainIntents
import ir.mimelin.android.data.model.api.transaction.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import markup.Markup
import session.Session
import showcase.ListItems
import showcase.ShowcaseItem
import api.shop.ShopType
import user.DetailedMyReferIdsResponse
import user.MyRolesResponse
import user.User
import kotlinx.coroutines.channels.Channel as CoroutineChannel

/** The main screen's shared state, as its home tab sees it. */
interface HomeViewModelContract {
    /** Starts taking the intents sent over [getIntentChannel]. */
    fun handleIntent()
    fun getIntentChannel(): CoroutineChannel<MainIntents>
    fun getSession(): Session
    fun refreshUser()
    fun isUserChanged(): Boolean
    fun getUserInfoFlow(): StateFlow<User?>
    fun isFlagEnabled(): Boolean
    fun setFlagEnabled(enabled: Boolean)
    fun getSelectedIndex(): Int
    fun setSelectedIndex(index: Int)
    fun setScrollPosition(position: Int)
    fun getShowcaseSliderFlow(): StateFlow<ShowcaseItem.Slider?>
    fun getShowCaseBannerFlow(): StateFlow<ElementModel.Data?>
}

interface ShopViewModelContract {
    fun getShopTypeFlow(): StateFlow<ShopType?>
    fun getShopShowcaseFlow(): SharedFlow<List<ListItems.Data.Item>>
}

interface ProfileViewModelContract {
    fun loadUserInfo(): StateFlow<User?>
    fun getRoleFlow(): StateFlow<MyRolesResponse.Data.Role?>
}

interface ReferralViewModelContract {
    fun getReferIdsFlow(): StateFlow<DetailedMyReferIdsResponse?>
    fun updateReferIds()
    /**
     * Unlike the update calls, this suspends and returns its Boolean result directly, so it must
     * be called from a coroutine.
     */
    suspend fun deleteReferId(id: String): Boolean
    fun getTotalInviteesFlow(): StateFlow<String?>
    fun getLastWeekInviteesFlow(): StateFlow<String?>
    fun getDeletedInviteesFlow(): StateFlow<Int?>
    fun updatePreregisterFriends()
}

interface WalletViewModelContract {
    fun getLatestProfitListFlow(): StateFlow<ArrayList<Transaction>?>
}

interface ChannelsViewModelContract {
    /**
     * Reading it takes two steps: the StateFlow gives the current paging Flow, or null, and that
     * Flow gives the PagingData.
     */
    fun getChannelsFlow(): StateFlow<Flow<PagingData<Channel>>?>
}

interface MarkupViewModelContract {
    fun getMarkUpFlow(): SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>>
    fun clearMarkupFlow()
}
