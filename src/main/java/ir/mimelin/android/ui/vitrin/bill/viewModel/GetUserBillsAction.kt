/*
 * Takes no input and returns the data manager's fetchUserBills result.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.UserBillsResponse

suspend fun BatchPaymentViewModel.getUserBillsAction(): UserBillsResponse {
    return dataManager.fetchUserBills()
}
