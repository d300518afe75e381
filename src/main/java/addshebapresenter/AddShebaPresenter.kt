/*
 * Sends an IBAN, with the holder's first and last name and bank code, to the server as a new bank
 * account or as an edit of one, then tells the ShebaView.
 */
package addshebapresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import models.ItemTextWatcher
import shebapresenter.Presenter
import shebaview.ShebaView

/**
 * The add/edit-IBAN screen's presenter: the IBAN goes to the user's bank accounts on the server.
 */
class AddShebaPresenter<V : ShebaView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    /**
     * Null fields of the watcher are sent as empty strings, and isEdit picks updateBankAccount
     * over addBankAccount.
     */
    override fun saveSheba(iban: ItemTextWatcher, isEdit: Boolean) {
        val number = iban.iban.orEmpty()
        val first = iban.firstName.orEmpty()
        val last = iban.lastName.orEmpty()
        val bank = iban.bankCode.orEmpty()
        val call = if (isEdit) dataManager.updateBankAccount(number, first, last, bank)
        else dataManager.addBankAccount(number, first, last, bank)
        view?.hideProgress2()
        subscribe(call) { response ->
            view?.dismissDialog()
            // The view gets the same watcher back only on a reported success; otherwise only the
            // dialog closes.
            if (response.isSuccess) view?.finishWithIban(iban)
        }
    }
}
