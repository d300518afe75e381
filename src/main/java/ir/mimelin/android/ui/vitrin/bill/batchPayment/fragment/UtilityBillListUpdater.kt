/*
 * Turns utility bill data from an inquiry into adapter items for the fragment's list. It reads the
 * fragment's billType to pick water, electricity or gas. Each entry is cast to the matching data
 * class and wrapped in its inquiry model. The first item's id, payment id, amount, type and label
 * are then copied into batchInputs. Finally the adapter is filled, and submit is enabled when
 * there are items.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.ui.widgets.BillType
import app.ui.widgets.InquiryAdapter
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity

class UtilityBillListUpdater(private val fragment: BatchInquiryFragment) {
    fun update(data: List<BillUtilityActivity.BillData>?) {
        // A null result is ignored and the loading indicator is left showing.
        if (data == null) return
        fragment.hideLoading()
        var inquiryModels: List<InquiryAdapter.InquiryItem> = emptyList()

        // Any other bill type leaves inquiryModels empty, so the adapter is cleared and submit is
        // left unchanged.
        when (fragment.billType) {
            BillType.WATER.value -> {
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.WaterInquiryModel((it as BillUtilityActivity.BillData.WaterBillData).data)
                }
                // Only the first item fills batchInputs; later items appear in the list alone.
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.WaterInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(item.billId)
                        setPaymentId(item.paymentId)
                        setAmount(item.amount)
                        setBillType(BillType.WATER.value)
                        // An empty label is skipped so that any label already set in batchInputs
                        // is kept.
                        if (item.label.isNotEmpty()) {
                            setLabel(item.label)
                        }
                    }
                }
            }
            BillType.ELECTRICITY.value -> {
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.ElectricityInquiryModel((it as BillUtilityActivity.BillData.ElecBillData).data)
                }
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.ElectricityInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(item.billId)
                        setPaymentId(item.paymentId)
                        setAmount(item.amount)
                        setBillType(BillType.ELECTRICITY.value)
                        if (item.label.isNotEmpty()) {
                            setLabel(item.label)
                        }
                    }
                }
            }
            BillType.GAS.value -> {
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.GasInquiryModel((it as BillUtilityActivity.BillData.GasBillData).data)
                }
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.GasInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(item.billId)
                        setPaymentId(item.paymentId)
                        setAmount(item.amount)
                        setBillType(BillType.GAS.value)
                        if (item.label.isNotEmpty()) {
                            setLabel(item.label)
                        }
                    }
                }
            }
        }
        fragment.inquiryAdapter?.setItems(inquiryModels)
        // Submit is switched on for a non-empty result and never switched off here.
        if (inquiryModels.isNotEmpty()) fragment.setSubmitState(true)
    }
}
