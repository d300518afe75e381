package withdrawalpresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import withdrawal.WithdrawalView

/**
 * The withdrawal of the wallet's credit to a bank account: the user (with their IBANs) and the
 * balance; the withdrawal itself is the base's submitPayment.
 */
class WithdrawalPresenter<V : WithdrawalView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The IBANs of the stored user. */
    fun loadIbans() {
        view?.showIbans(ArrayList(dataManager.getUser()?.ibans.orEmpty()))
    }

    /** The user from the server, stored and handed to the view. */
    fun loadUserInfo() =
        subscribe(dataManager.fetchUserInfo()) { response ->
            view?.dismissDialog()
            response.user?.let { dataManager.saveUser(it) }
            view?.onUserInfoReceived(response)
        }

    /** The wallet's balance (rial from the server), shown in toman, and the user's IBANs (one may have been added since). */
    fun loadBalance() =
        subscribe(dataManager.fetchUserInfo()) { response ->
            view?.dismissDialog()
            response.user?.let { view?.showBalance(it.wallet.balance / 10) }
            view?.onUserInfoReceived(response)
        }
}
