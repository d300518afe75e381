/*
 * Turns phone bill records from an inquiry into adapter items for the fragment's list. It reads
 * the fragment's billType to choose mobile or landline items and tags each record with the
 * selected operator. It then copies the first record's id, payment id, amount and type into
 * batchInputs, shows the list and fills the adapter. A submit button is enabled once there are
 * items.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import billing.BillRecord
import app.view.ext.setVisible
import app.ui.widgets.BillType
import app.ui.widgets.InquiryAdapter

class BillListUpdater(private val fragment: BatchInquiryFragment) {
    fun update(it: ArrayList<BillRecord>?) {
        // A null result is ignored, so the loading state is left as it was.
        if (it == null) return
        fragment.hideLoading()
        var inquiryModels: List<InquiryAdapter.InquiryItem> = emptyList()
        // For any bill type other than mobile or landline, inquiryModels stays empty and the
        // adapter is cleared.
        when (fragment.billType) {
            BillType.MOBILE.value -> {
                inquiryModels = it.map { billRecord ->
                    InquiryAdapter.InquiryItem.PhoneInquiryModel(billRecord).apply {
                        record.setOperator(fragment.selectedOperator)
                    }
                }.toMutableList()
                // Only the first record feeds batchInputs; with three records, records two and
                // three appear in the list but are not copied.
                val model =
                    inquiryModels.firstOrNull() as? InquiryAdapter.InquiryItem.PhoneInquiryModel
                if (model != null) fragment.batchInputs.apply {
                    setBillId(model.record.billId())
                    setPaymentId(model.record.paymentId())
                    setAmount(model.record.amount)
                    setBillType(BillType.MOBILE.value)
                }
            }
            BillType.LANDLINE.value -> {
                inquiryModels =
                    it.map { billRecord ->
                        InquiryAdapter.InquiryItem.TelephoneInquiryModel(billRecord).apply {
                            record.setOperator(
                                fragment.selectedOperator
                            )
                        }
                    }.toMutableList()
                val model =
                    inquiryModels.firstOrNull() as? InquiryAdapter.InquiryItem.TelephoneInquiryModel

                if (model != null) fragment.batchInputs.apply {
                    setBillId(model.record.billId())
                    setPaymentId(model.record.paymentId())
                    setAmount(model.record.amount)
                    setBillType(BillType.LANDLINE.value)
                }

            }
        }
        // Visibility follows the incoming record list rather than inquiryModels, so an unmatched
        // bill type with records still shows the (empty) list.
        fragment.rvInquiry.setVisible(!it.isEmpty())
        fragment.inquiryAdapter?.setItems(inquiryModels)

        // The submit state is only switched on here and is never switched off for an empty result.
        if (inquiryModels.isNotEmpty()) fragment.setSubmitState(true)
    }
}
