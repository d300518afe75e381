package app.ui.transfer

import api.response.ErrorResponse
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import app.payment2.PaymentView

interface TransferView : PaymentView {
    fun showMessage(message: String)
    fun hideProgress4()
    /**
     * Implementations must handle a null error response, as well as null data and result below.
     */
    fun showError(errorResponse: ErrorResponse?)
    fun showTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferInitiateResponse.MoneyTransferInitiateResponseData?)
    fun showResult(result: MoneyTransferResult?)

}
