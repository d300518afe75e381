/*
 * Sends a contact-channel event carrying the bill's identifier into the fragment view model's
 * event channel.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import bill.SavedBill
import li.BatchInquiryEvent

internal class LandlineInquirySender(
    private val fragment: BatchInquiryFragment,
    private val bill: SavedBill
) {
    suspend fun send() {
        val viewModel = fragment.viewModel
        val channel = viewModel.events
        // send suspends until the channel accepts the event, which is why send is a suspend
        // function.
        channel.send(BatchInquiryEvent.ContactChannelEvent(bill.identifier))
    }
}
