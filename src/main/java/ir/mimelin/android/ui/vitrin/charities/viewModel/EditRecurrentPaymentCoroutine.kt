/*
 * Invoking hands the whole RecurrentCharityRequest to dataManager.updateRecurrentCharityPayment
 * and returns that call's result unchanged.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import charity.RecurrentCharityRequest

class EditRecurrentPaymentCoroutine(private val model: CharityViewModel, private val request: RecurrentCharityRequest) {
    suspend operator fun invoke() = model.dataManager.updateRecurrentCharityPayment(request)
}
