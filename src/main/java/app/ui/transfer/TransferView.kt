package app.ui.transfer

import api.response.ErrorResponse
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import app.payment2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import transfer.BankData

interface TransferView : PaymentView {
    fun showMessage(message: String)
    fun hideProgress4()
    /**
     * Implementations must handle a null error response, as well as null data and result below.
     */
    fun showError(errorResponse: ErrorResponse?)
    fun showTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferInitiateResponse.MoneyTransferInitiateResponseData?)
    fun showResult(result: MoneyTransferResult?)

    /** The user's saved cards, to pick the source card from. */
    fun showDebitCards(debitCards: ArrayList<DebitCard>)

    /** The banks a transfer can go to. */
    fun showBanks(banks: ArrayList<BankData.Bank>)

}
