/*
 * Invoking it forwards the request's amount and charityId to dataManager.donateGoodwillCharity and
 * returns that call's result unchanged.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest

class CreateCharityTransactionCoroutine(private val model: CharityViewModel, private val request: CharityTransactionRequest) {
    suspend operator fun invoke() = model.dataManager.donateGoodwillCharity(request.amount, request.charityId)
}
