package app.transaction.presenter

import app.presenter.BasePresenter2
import billing.BillRecord

/**
 * The payment steps of BasePresenter2, plus paying one inquired utility bill and a whole bill
 * cart, and submitting a bill id on the batch inquiry screen.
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
     * Submits billId as the batch inquiry screen's submit does: the inquiry of the screen's bill type.
     */
    fun submitBillId(billId: String)

}
