package ir.mimelin.android.ui.transactions.view

import androidx.lifecycle.ViewModel
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Keeps the transactions list across the screen's re-creation: the rows loaded so far, the last
 * page loaded and whether the last page was the end.
 */
class TransactionViewModel : ViewModel() {
    val transactions = ArrayList<Transaction>()
    var page = 0
        private set
    var reachedEnd = false
        private set

    /** Takes page [page]: the first replaces the rows, later ones are appended. */
    fun onPageLoaded(page: Int, items: List<Transaction>, pageSize: Int) {
        if (page <= 1) transactions.clear()
        transactions.addAll(items)
        this.page = page
        reachedEnd = items.size < pageSize
    }

    fun reset() {
        transactions.clear()
        page = 0
        reachedEnd = false
    }
}
