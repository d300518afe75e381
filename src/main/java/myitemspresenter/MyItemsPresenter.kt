/*
 * Loads one kind of past payment by turning the chosen kind into a transaction-list filter, then
 * hands the result to the view; missing transactions arrive as an empty list. For example,
 * MY_CHARGES queries with the map {"chargeCode": true}.
 */
package myitemspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.widget.MyItemsCardView
import myitems.MyItemsView

/**
 * Loads the user's past payments of one kind: card-to-card transfers or charge codes.
 */
class MyItemsPresenter<V : MyItemsView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadItems(kind: MyItemsCardView.MyItem) {
        subscribe(dataManager.getTransactions(mapOf(filterOf(kind) to true), 0)) { response ->
            view?.dismissDialog()
            view?.showItems(response.data?.transactions.orEmpty())
        }
    }

    /**
     * The when expression must cover every MyItem value, so a new kind will not compile until it
     * is given a filter here.
     */
    companion object {
        /** The transaction-list filter of each kind. */
        fun filterOf(kind: MyItemsCardView.MyItem): String = when (kind) {
            MyItemsCardView.MyItem.MY_CARDS -> "cardToCard"
            MyItemsCardView.MyItem.MY_CHARGES -> "chargeCode"
        }
    }
}
