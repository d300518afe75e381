package app.transaction.presenter

import app.presenter.BasePresenter2
import billing.BillRecord

/**
 * The payment steps of BasePresenter2, plus paying one inquired utility bill and a whole bill
 * cart, and starting a card-to-card transfer.
 */
interface TransactionPresenter<V> : BasePresenter2<V>{

    /**
     * Pays one utility bill as part of the batch batchId.
     */
    fun submitBill(record: BillRecord, batchId: String)

    /**
     * Pays every bill in the bill cart named cartName.
     */
    fun payBillCart(cartName: String)

    /**
     * Starts a card-to-card transfer on the bank's portal.
     */
    fun transferCardToCard()

}
