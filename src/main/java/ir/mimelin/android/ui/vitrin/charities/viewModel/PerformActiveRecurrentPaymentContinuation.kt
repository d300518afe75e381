/*
 * Hands a ready recurrent charity request straight to dataManager to create the recurring payment,
 * and returns its response; failures reach the caller.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import charity.RecurrentCharityRequest
import charity.RecurrentPaymentResponse

internal suspend fun CharityViewModel.performActiveRecurrentPaymentContinuation(
    request: RecurrentCharityRequest
): RecurrentPaymentResponse =
    dataManager.createRecurrentCharityPayment(request)
