/*
 * Presenter contract for a TransferView: start a transfer from a request, handle a selected debit
 * card, and load data.
 */
package app.transfer

import transfer.MoneyTransferSubmitModels
import app.presenter.BasePresenter2
import app.ui.transfer.TransferView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface MoneyTransferView<V: TransferView> : BasePresenter2<V> {
    fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferSubmitModels.Request)
    fun onDebitCardSelected(debitCard: DebitCard)
    fun loadTransactions()
}
