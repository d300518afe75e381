/*
 * Turns utility bills into inquiry rows, one BillItemInquiry per bill's data; a null list gives no
 * rows.
 */
package li

import app.ui.widgets.InquiryAdapter
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData

/**
 * Utility bills as inquiry rows.
 */
fun List<BillData>?.toInquiryItems(): List<InquiryAdapter.InquiryItem> = orEmpty().map {
    InquiryAdapter.InquiryItem.BillItemInquiry(it.data)
}
