/*
 * Ignores any BatchInquiryEvent it receives; EventChannelProvider passes it as
 * onUndeliveredElement.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import li.BatchInquiryEvent

val noOpConsumer = { _: BatchInquiryEvent ->
}
