/*
 * Presenter contract for a BillsView that adds one bill per request.
 */
package app.bills

import app.bills.view.BillsView
import app.presenter.BasePresenter2
import billing.UserBillsRequest

interface BillsPresenter<V : BillsView> : BasePresenter2<V> {
    fun addBill(userBillsRequest: UserBillsRequest)
}
