package ir.mimelin.android.ui.main.viewmodel

import account.DailyProfitQuery
import account.WalletOverallDailyResponse

/**
 * The query is fixed at construction and converted to a map on every call.
 */
class GetTodayUserProfitSuspendLambda(
    private val model: MainViewModel,
    private val params: DailyProfitQuery
) {
    suspend operator fun invoke(): WalletOverallDailyResponse = model.apiService.getWalletOverallDaily(params.toMap())
}
