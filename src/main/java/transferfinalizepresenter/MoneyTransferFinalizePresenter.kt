package transferfinalizepresenter

import app.presenter.BasePresenter
import app.view.ext.AppSession
import app.view.ext.SchedulerProvider
import com.google.gson.Gson
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import transfer.CardPasswordModels
import transfer.MoneyTransferFinalizeModels
import transferfinalize.MoneyTransferFinalizeView

/**
 * Finishes a transfer that MoneyTransferPresenter opened, on the same transaction secret: asks for
 * the source card's one-time password, then sends it with the CVV2. Both orders are signed as the
 * transfer's start is.
 */
class MoneyTransferFinalizePresenter<V : MoneyTransferFinalizeView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun requestCardPassword(identifier: String) {
        val body = CardPasswordModels.Body(AppSession.sign(Gson().toJson(CardPasswordModels.Request())))
        subscribe(dataManager.performRequestCardPassword(AppSession.getTransactionSecret(), identifier, body)) {
            view?.showCardPasswordSent()
        }
    }

    fun finalizeTransfer(identifier: String, request: MoneyTransferFinalizeModels.Request) {
        val body = MoneyTransferFinalizeModels.Body(AppSession.sign(Gson().toJson(request)))
        subscribe(dataManager.performMoneyTransferFinalize(AppSession.getTransactionSecret(), identifier, body)) {
            view?.showResult(it)
        }
    }
}
