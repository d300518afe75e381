package cardspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import cardsview.MainViewModelContract
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The card list's presenter: the cards come from the device's card storage.
 */
class CardsPresenter<V : MainViewModelContract>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun loadCards(ownsTheCard: Boolean) {
        val cards = dataManager.getDebitCardsByOwnership(ownsTheCard)
        view?.hideLoading()
        view?.showCards(cards)
    }

    override fun deleteCard(card: DebitCard, position: Int) {
        dataManager.deleteDebitCard(card)
        view?.removeCard(position)
    }
}
