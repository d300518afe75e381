/*
 * Reads and deletes cards through dataManager by direct calls that return at once, then reports to
 * the attached view; when no view is attached, the safe calls skip every view update.
 */
package cardspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import cardsview.MainViewModelContract
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.widgets.StackWidgetDestCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider

/**
 * The card list's presenter: the cards come from the device's card storage.
 */
class CardsPresenter<V : MainViewModelContract>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    /**
     * Loading is hidden before the cards are shown, so the list replaces the loading state in one
     * pass.
     */
    override fun loadCards(ownsTheCard: Boolean) {
        val cards = dataManager.getDebitCardsByOwnership(ownsTheCard)
        view?.hideLoading()
        view?.showCards(cards)
    }

    /**
     * Storage changes before both widget broadcasts so they reload without this card, and the row
     * at position is removed last.
     */
    override fun deleteCard(card: DebitCard, position: Int) {
        dataManager.deleteDebitCard(card)
        // The placed card widgets list the stored cards again.
        StackWidgetOriginCardProvider.sendUpdateBroadcast(Base.get())
        StackWidgetDestCardProvider.sendUpdateBroadcast(Base.get())
        view?.removeCard(position)
    }
}
