package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.ui.widgets.BillType
import app.ui.widgets.InquiryAdapter
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity

class UtilityBillListUpdater(private val fragment: BatchInquiryFragment) {
    /**
     * Null leaves loading and the list untouched; unlike BillListUpdater, list visibility is never
     * changed here.
     */
    fun update(data: List<BillUtilityActivity.BillData>?) {
        if (data == null) return
        fragment.hideLoading()
        // Other bill types leave this empty, clearing the adapter without enabling submit.
        var inquiryModels: List<InquiryAdapter.InquiryItem> = emptyList()

        when (fragment.billType) {
            BillType.WATER.value -> {
                // Every entry must be water data to match the selected bill type.
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.WaterInquiryModel((it as BillUtilityActivity.BillData.WaterBillData).data)
                }
                // Only the first bill fills the batch inputs.
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.WaterInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(billInfo().billId())
                        setPaymentId(billInfo().paymentId())
                        setBillType(BillType.WATER.value)
                        // An empty label leaves any label already in the batch inputs unchanged.
                        if (billInfo().label().isNotEmpty()) {
                            setLabel(billInfo().label())
                        }
                    }
                }
            }
            BillType.ELECTRICITY.value -> {
                // Every entry must be electricity data here.
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.ElectricityInquiryModel((it as BillUtilityActivity.BillData.ElecBillData).data)
                }
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.ElectricityInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(billInfo().billId())
                        setPaymentId(billInfo().paymentId())
                        setBillType(BillType.ELECTRICITY.value)
                        if (billInfo().label().isNotEmpty()) {
                            setLabel(billInfo().label())
                        }
                    }
                }
            }
            BillType.GAS.value -> {
                // Every entry must be gas data here.
                inquiryModels = data.map {
                    InquiryAdapter.InquiryItem.GasInquiryModel((it as BillUtilityActivity.BillData.GasBillData).data)
                }
                inquiryModels[0].let { it as InquiryAdapter.InquiryItem.GasInquiryModel }.apply {
                    fragment.batchInputs.apply {
                        setBillId(billInfo().billId())
                        setPaymentId(billInfo().paymentId())
                        setBillType(BillType.GAS.value)
                        if (billInfo().label().isNotEmpty()) {
                            setLabel(billInfo().label())
                        }
                    }
                }
            }
        }
        fragment.inquiryAdapter?.updateItems(inquiryModels)
        // Submit is only ever enabled here, never disabled.
        if (inquiryModels.isNotEmpty()) fragment.setSubmitState(true)
    }
}
