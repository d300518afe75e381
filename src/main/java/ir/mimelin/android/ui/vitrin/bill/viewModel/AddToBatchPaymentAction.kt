package ir.mimelin.android.ui.vitrin.bill.viewModel

import billcart.BatchInputs
import billcart.BillCartUpdateResponse

/**
 * Thin delegate that returns the data manager's cart update response unchanged.
 */
suspend fun BatchPaymentViewModel.addToBatchPaymentAction(batchInputs: BatchInputs): BillCartUpdateResponse {
    return dataManager.addBillCart(batchInputs)
}
