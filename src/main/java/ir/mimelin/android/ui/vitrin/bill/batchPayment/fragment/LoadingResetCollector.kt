package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

/**
 * Reads the fragment's adapter on each reset, so later replacements apply.
 */
class LoadingResetCollector(
    private val fragment: BatchInquiryFragment
) {
    // Emits false to the adapter's loading flow, if both are present.
    suspend fun reset() {
        fragment.inquiryAdapter?.loadingState?.emit(false)
    }
}
