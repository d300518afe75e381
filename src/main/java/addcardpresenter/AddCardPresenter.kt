package addcardpresenter

import addcard.AddCardView
import app.presenter.BasePresenter
import app.view.ext.PriceFormatter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.widgets.StackWidgetDestCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider

/**
 * The add/edit-card screen's presenter: cards live in the device's card storage.
 */
class AddCardPresenter<V : AddCardView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun loadData() {
        val user = dataManager.getUser()
        val name = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ").trim()
        view?.onOwnerNameFetched(name.ifEmpty { null })
        view?.onDataLoaded()
    }

    override fun saveCard(card: DebitCard, isEdit: Boolean) {
        if (card.id.isEmpty()) {
            // An edited card is matched to the stored one by number, so it keeps its id.
            card.id = dataManager.getDebitCards().firstOrNull { isEdit && it.cardNumber == card.cardNumber }?.id
                ?: PriceFormatter.generateUniqueId()
        }
        dataManager.insertDebitCards(card)
        updateWidgets()
        view?.onCardSaved(card)
    }

    override fun deleteCard(card: DebitCard?) {
        card ?: return
        dataManager.deleteDebitCard(card)
        updateWidgets()
        view?.onCardDeleted(card)
    }

    /** The placed card widgets list the stored cards again. */
    private fun updateWidgets() {
        StackWidgetOriginCardProvider.sendUpdateBroadcast(Base.get())
        StackWidgetDestCardProvider.sendUpdateBroadcast(Base.get())
    }
}
