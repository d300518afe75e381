/*
 * Suspending BatchPaymentViewModel extension that passes a water bill inquiry straight to its
 * dataManager.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import bill.BillItemsResponse

suspend fun BatchPaymentViewModel.inquireWaterBillCoroutine(billId: String): BillItemsResponse =
    dataManager.inquireWaterBill(billId)
