/*
 * Declares the read side of the batch bill payment screen as six state flows. Each flow keeps its
 * latest value, so a collector that subscribes late still receives the current one.
 */
package li

import billing.BillCartResponse
import billing.BillRecord
import bill.SavedBill
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData
import kotlinx.coroutines.flow.StateFlow
import markup.Markup.MarkupItem

/**
 * The bill state BatchPaymentViewModel publishes; null means not loaded yet or cleared.
 */
interface BatchPaymentState {
    val batchPaymentFlow: StateFlow<BillCartResponse?>
    val utilityMarkUpsFlow: StateFlow<ArrayList<MarkupItem>?>
    val batchBillsFlow: StateFlow<List<BillData>?>
    val phoneBillsFlow: StateFlow<ArrayList<BillRecord>?>
    val billsFlow: StateFlow<ArrayList<SavedBill>?>
    val paymentSuccessFlow: StateFlow<Boolean?>
}
