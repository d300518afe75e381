package transactions

/** The key of TransactionViewModel in the view-model map: the view model's class name. */
object TransactionViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.transactions.view.TransactionViewModel"
}
