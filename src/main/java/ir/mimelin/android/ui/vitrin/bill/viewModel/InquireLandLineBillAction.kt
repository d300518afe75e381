/*
 * Passes only the phone number to inquirePhoneBill and returns its response.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.BillPageResponse

suspend fun BatchPaymentViewModel.inquireLandLineBillAction(phoneNumber: String): BillPageResponse {
    return dataManager.inquirePhoneBill(phoneNumber)
}
