/*
 * Navigates from the batch inquiry screen to the batch payment list after a true result, waiting
 * two seconds first.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.navigation.fragment.findNavController
import directions.BatchInquiryFragmentDirections
import kotlinx.coroutines.delay

private class NavigateAfterDelay(private val fragment: BatchInquiryFragment) {
    suspend fun navigate(it: Boolean?) {
        // A null or false value returns at once without navigating.
        if (!(it ?: return)) return
        // Delays the coroutine 2000 milliseconds before navigating.
        delay(2000)
        fragment.findNavController()
            .navigate(BatchInquiryFragmentDirections.actionBatchInquiryFragmentToBatchPaymentListFragment())
    }
}
