package batchpaymentmodel

/** The key of BatchPaymentViewModel in the view-model map: the view model's class name. */
object BatchPaymentViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel"
}
