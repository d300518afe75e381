/*
 * Takes no input and returns the data manager's getBillCart result.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import billing.BillCartResponse

suspend fun BatchPaymentViewModel.getBatchPaymentAction(): BillCartResponse {
    return dataManager.getBillCart()
}
