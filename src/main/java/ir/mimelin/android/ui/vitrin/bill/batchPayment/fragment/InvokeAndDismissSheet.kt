package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

/**
 * Runs the given action and then dismisses the fragment's confirmation bottom sheet, in that
 * order.
 */
private class InvokeAndDismissSheet(
    private val action: () -> Unit,
    private val fragment: BatchInquiryFragment
) : Function0<Unit> {
    override fun invoke() {
        action()
        fragment.confirmBottomSheet.dismiss()
    }
}
