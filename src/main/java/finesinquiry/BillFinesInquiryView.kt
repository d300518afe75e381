package finesinquiry

import app.payment2.PaymentView
import billing.BillInfo

/** The fines inquiry screen. */
interface BillFinesInquiryView : PaymentView {
    /** The fine the barcode names. */
    fun showFine(fine: BillInfo)
}
