/*
 * Picks a saved landline bill by position and, once the fragment is resumed, sends that bill's
 * identifier as an inquiry event.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.lifecycle.lifecycleScope

private class LandlineInquiryLauncher(
    private val fragment: BatchInquiryFragment,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // The index counts landline bills only
        val bill = fragment.billList.filter { it.billType == "landline" }[index]
        // launchWhenResumed keeps the send suspended while the fragment is not resumed.
        fragment.lifecycleScope.launchWhenResumed { LandlineInquirySender(fragment, bill).send() }
    }
}
