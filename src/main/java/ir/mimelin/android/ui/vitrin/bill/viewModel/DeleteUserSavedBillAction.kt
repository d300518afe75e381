/*
 * Passes the bill id to removeUserBill and returns its response.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.UserBillsResponse

suspend fun BatchPaymentViewModel.deleteUserSavedBillAction(billId: String): UserBillsResponse {
    return dataManager.removeUserBill(billId)
}
