package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import bill.SavedBill
import li.BatchInquiryEvent

private class LandlineInquirySender(
    private val fragment: BatchInquiryFragment,
    private val bill: SavedBill
) {
    /**
     * Suspends until the event channel takes the contact event carrying this bill's identifier.
     */
    suspend fun send() {
        val viewModel = fragment.batchViewModel
        val channel = viewModel.inquiryEvents()
        channel.send(BatchInquiryEvent.DeleteUserSavedBill(bill.identifier))
    }
}
