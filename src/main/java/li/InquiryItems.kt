package li

import app.ui.widgets.InquiryAdapter
import billing.BillRecord
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData

/**
 * Phone bills as inquiry rows: a bill that carries an operator is a mobile bill, one without is
 * a landline bill.
 */
@JvmName("phoneBillsToInquiryItems")
fun List<BillRecord>?.toInquiryItems(): List<InquiryAdapter.InquiryItem> = orEmpty().map {
    if (it.operator != null) InquiryAdapter.InquiryItem.PhoneInquiryModel(it)
    else InquiryAdapter.InquiryItem.TelephoneInquiryModel(it)
}

/**
 * Utility bills as inquiry rows.
 */
@JvmName("utilityBillsToInquiryItems")
fun List<BillData>?.toInquiryItems(): List<InquiryAdapter.InquiryItem> = orEmpty().map {
    InquiryAdapter.InquiryItem.BillItemInquiry(it.data)
}
