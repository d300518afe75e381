/*
 * Presenter that drives a money transfer screen through dataManager calls and pushes the results
 * to the attached view. Each of the three network calls follows the same path: hideProgress2 on
 * the view, then a dataManager stream passed through schedulerProvider.ioToUi(), then a
 * NetworkObserver bound to the view. Each subscription is added to the shared compositeDisposable.
 * Debit cards are read and deleted directly on dataManager, with no stream. The view is nullable
 * throughout, so every update is skipped when no view is attached.
 */
package app.transfer

import androidx.compose.runtime.internal.StabilityInferred
import parsian.MplTokenResponse
import payment.PaymentUrlResponse
import payment.TransactionStatusResponse
import transfer.AvailableBanksResponse
import transfer.MoneyTransferSubmitModels
import transfer.MoneyTransferInitiateResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.ui.transfer.TransferView
import app.view.ext.AppSession
import app.view.ext.Logger
import app.view.ext.SchedulerProvider
import com.google.gson.Gson
import database.DataManager
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class MoneyTransferPresenter<V : TransferView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MoneyTransferView<V> {

    /**
     * Runs the base reset first, then reloads the stored debit cards from dataManager and hands
     * them to the view as an ArrayList.
     */
    override fun resetForm() {
        super.resetForm()
        val debitCardList = dataManager.getDebitCards()
        view?.showDebitCards(debitCardList as ArrayList<DebitCard>)
    }

    /**
     * Both mUrlResponse.details.authority and mMplTokenResponse.data.token must be present. If
     * either is null, the !! operators throw before any request is built or subscribed.
     */
    override fun verifyPayment(mUrlResponse: PaymentUrlResponse?, mMplTokenResponse: MplTokenResponse?) {
        Logger.log("MoneyTransferPresenter , onVerifyPayment")

            view?.hideProgress2()
            compositeDisposable.add(
                dataManager.validateParsianPayment(mUrlResponse?.details?.authority!!, mMplTokenResponse?.data?.token!!)
                    .compose(schedulerProvider.ioToUi())
                    .subscribeWith(object : NetworkObserver<TransactionStatusResponse>(view, false, true) {
                        override fun onSuccess(t: TransactionStatusResponse?) {
                            // Only the first transaction of the response is shown. A null
                            // response, data or transaction list shows nothing.
                            t?.data?.transactions?.get(0)?.let { view?.showTransaction(it) }
                        }
                    })
            )
    }


    /**
     * Each transfer gets a new transaction secret.
     * The request is serialized to JSON with Gson, signed via AppSession.sign, and sent inside a
     * MoneyTransferSubmitBody.
     */
    override fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferSubmitModels.Request) {
        // Called first, so the secret read and the payload signed below come after the new
        // transaction begins.
        AppSession.newTransaction()

        view?.hideProgress2()
        compositeDisposable.add(
            dataManager.submitMoneyTransfer(
                AppSession.getTransactionSecret() ?: "",
                MoneyTransferSubmitModels.Body(
                    AppSession.sign(
                        Gson().toJson(
                            moneyTransferInitiateRequest,
                            MoneyTransferSubmitModels.Request::class.java
                        )
                    )
                )
            )
                .compose(schedulerProvider.ioToUi())
                .subscribeWith(object : NetworkObserver<MoneyTransferInitiateResponse>(view, false, true) {
                    // A null response is ignored; otherwise the initiated transfer's data is shown
                    // before the dialog is dismissed.
                    override fun onSuccess(t: MoneyTransferInitiateResponse?) {
                        t?.let {
                            view?.showTransferInitiated(it.data!!)
                            view?.dismissDialog()
                        }
                    }
                })
        )
    }

    /**
     * Selecting a card passes it to dataManager.deleteDebitCard.
     */
    override fun onDebitCardSelected(debitCard: DebitCard) {
        dataManager.deleteDebitCard(debitCard)
    }

    /**
     * Fetches the list of available banks. When the network is down it returns at once without
     * touching the view.
     */
    override fun loadTransactions() {
        if (!dataManager.isNetworkAvailable()) {
            return
        }


        view?.hideProgress2()
        compositeDisposable.add(
            dataManager.getAvailableBanks()
                .compose(schedulerProvider.ioToUi())
                .subscribeWith(object : NetworkObserver<AvailableBanksResponse>(view, false, true) {
                    // The dialog is dismissed on every success, but banks are shown only when the
                    // response carries data.
                    override fun onSuccess(it: AvailableBanksResponse?) {
                        if (it?.data != null) {
                            view?.showBanks(it.data!!)
                        }
                        view?.dismissDialog()
                    }
                })
        )
    }


}
