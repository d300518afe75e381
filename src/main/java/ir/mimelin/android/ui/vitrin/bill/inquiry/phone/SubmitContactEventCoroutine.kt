/*
 * Sends a contact event carrying the saved bill's identifier into the view model's event channel;
 * it must run inside a coroutine.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import bill.SavedBill
import li.BatchInquiryEvent

class SubmitContactEventCoroutine(
    private val activity: BillPhoneActivity,
    private val contact: SavedBill
) {
    suspend fun submit() {
        activity.viewModel.events.send(
            BatchInquiryEvent.ContactChannelEvent(contact.identifier)
        )
    }
}
