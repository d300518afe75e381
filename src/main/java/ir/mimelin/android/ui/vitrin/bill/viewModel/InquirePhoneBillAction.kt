/*
 * Sends the operator's value with the phone number to inquirePhoneBills, returning its response
 * unchanged.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.BillPageResponse
import app.ui.widgets.Operator

suspend fun BatchPaymentViewModel.inquirePhoneBillAction(
    operator: Operator,
    phoneNumber: String
): BillPageResponse {
    return dataManager.inquirePhoneBills(operator.value, phoneNumber)
}
