/*
 * Suspend call that returns the profit-to-credit conversion limits from the view model's API
 * service on each invocation.
 */
package ir.mimelin.android.ui.main.viewmodel

import payment.CreditConvertLimitsResponse

class GetMinCreditTransferSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(): CreditConvertLimitsResponse = model.apiService.getProfitToCreditConvertLimits()
}
