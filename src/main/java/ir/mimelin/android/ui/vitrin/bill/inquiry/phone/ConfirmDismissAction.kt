/*
 * Wraps an action so that running it also dismisses the activity's confirmation bottom sheet.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

class ConfirmDismissAction(
    private val block: () -> Unit,
    private val activity: BillPhoneActivity
): () -> Unit {
    override fun invoke() {
        block()
        activity.confirmBottomSheet.dismiss()
    }
}
