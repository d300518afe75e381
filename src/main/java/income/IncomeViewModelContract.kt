/*
 * A read-only view of shared state for the income tab: three banners, learn components as paging
 * data, the minimum credit transfer and today's profit, each exposed as a StateFlow the tab
 * collects.
 */
package income

import androidx.paging.PagingData
import component.ComponentsResponse
import element.ElementModel
import kotlinx.coroutines.flow.StateFlow

/** The main screen's shared state, as the income tab sees it. */
interface IncomeViewModelContract {
    fun getIncomeBannerFlow(): StateFlow<ElementModel.Data?>
    fun getIdsBannerFlow(): StateFlow<ElementModel.Data?>
    fun getInviteesBannerFlow(): StateFlow<ElementModel.Data?>
    fun getLearnComponentsFlow(): StateFlow<PagingData<ComponentsResponse.Component>>
    fun getMinCreditTransferFlow(): StateFlow<String?>
    fun getTodayProfitFlow(): StateFlow<Int?>
}
