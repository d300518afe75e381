/*
 * Forwards batch inputs to the data manager's deleteBillCart and returns its generic response
 * unchanged.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import billing.BatchInputs
import api.response.GenericResponse

suspend fun BatchPaymentViewModel.deleteBillBatchPaymentAction(batchInputs: BatchInputs): GenericResponse {
    return dataManager.deleteBillCart(batchInputs)
}
