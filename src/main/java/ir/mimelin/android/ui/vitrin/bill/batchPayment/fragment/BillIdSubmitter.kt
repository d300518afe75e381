/*
 * Passes each entered bill id string to the fragment's presenter unchanged.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

class BillIdSubmitter(private val fragment: BatchInquiryFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.mPresenter.submitBillId(it)
    }
}
