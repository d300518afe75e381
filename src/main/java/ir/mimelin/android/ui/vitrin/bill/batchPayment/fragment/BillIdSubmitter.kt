package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

class BillIdSubmitter(private val fragment: BatchInquiryFragment) : (String) -> Unit {
    /**
     * Submits the entered bill id as the screen's submit button does.
     */
    override fun invoke(it: String) {
        fragment.onSubmitClick()
    }
}
