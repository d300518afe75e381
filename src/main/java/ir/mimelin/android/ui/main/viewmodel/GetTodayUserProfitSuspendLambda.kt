/*
 * Suspend call that fetches the overall daily wallet figures, sending the captured period request
 * converted to a map each time it runs.
 */
package ir.mimelin.android.ui.main.viewmodel

import referral.PeriodRequest
import user.WalletOverallDailyResponse

class GetTodayUserProfitSuspendLambda(
    private val model: MainViewModel,
    private val params: PeriodRequest
) {
    suspend operator fun invoke(): WalletOverallDailyResponse = model.apiService.getWalletOverallDaily(params.toMap())
}
