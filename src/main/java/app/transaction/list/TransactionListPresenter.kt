/*
 * Presenter contract for loading a page of transactions from a map of boolean options.
 */
package app.transaction.list

import app.presenter.BasePresenter2

interface TransactionListPresenter<V:TransactionListView> : BasePresenter2<V> {
    fun loadTransactions(data: Map<String, Boolean>, page: Int)
}
