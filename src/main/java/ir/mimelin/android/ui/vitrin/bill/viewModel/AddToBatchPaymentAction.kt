/*
 * Forwards batch inputs to the data manager's addBillCart, returning its cart-update response
 * unchanged.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import billing.BatchInputs
import billing.BillCartUpdateResponse

suspend fun BatchPaymentViewModel.addToBatchPaymentAction(batchInputs: BatchInputs): BillCartUpdateResponse {
    return dataManager.addBillCart(batchInputs)
}
