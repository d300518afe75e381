/*
 * Passes the bill id to inquireElectricityBill and returns its response.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.BillsResponse

suspend fun BatchPaymentViewModel.inquireElectricityBillAction(billId: String): BillsResponse {
    return dataManager.inquireElectricityBill(billId)
}
