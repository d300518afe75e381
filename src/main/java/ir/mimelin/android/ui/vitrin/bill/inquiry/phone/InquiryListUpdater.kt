package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.recyclerview.widget.LinearLayoutManager
import user.PhoneNumber
import bill.BillDetails
import app.view.ext.setVisible
import app.ui.widgets.InquiryAdapter
import app.ui.widgets.Operator
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import payment.BatchPaymentItem
import billing.BillRecord

class InquiryListUpdater(
    private val activity: BillPhoneActivity
) {
    /**
     * A null list leaves everything as it was, including the open dialog; an empty list still
     * rebuilds the adapter.
     */
    fun update(items: ArrayList<BillRecord>?) {
        items?.let {
            activity.dismissDialog()
            activity.rv.layoutManager = LinearLayoutManager(activity)
            var mobileMethods: List<InquiryAdapter.InquiryItem> = emptyList()
            // Any section type other than "mobile" or "telephone" leaves mobileMethods empty, so
            // the adapter gets no rows.
            when (activity.section) {
                "mobile" -> mobileMethods = it.map { item -> InquiryAdapter.InquiryItem.PhoneInquiryModel(item) }
                    .onEach { item -> item.record.operator = activity.selectedOperator }
                "telephone" -> mobileMethods =
                    it.map { item -> InquiryAdapter.InquiryItem.TelephoneInquiryModel(item) }
                        .onEach { item -> item.record.operator = activity.selectedOperator }
            }
            // Visibility follows the raw record count, not the mapped list size.
            activity.rv setVisible it.isNotEmpty()
            activity.mAdapter = InquiryAdapter(mobileMethods.toMutableList()) { item ->
                when (item) {
                    is InquiryAdapter.InquiryItem.PhoneInquiryModel -> {
                        item.record.run {
                            // Non-Irancell phone bills are paid as a batch bill; Irancell ones
                            // take the top-up path below.
                            if (operator != Operator.IRANCELL) {
                                // The transfer target is only set when the chosen operator differs from the number's own one
                                val bi = BatchPaymentItem(
                                    activity.etNumber.text,
                                    BillDetails().apply {
                                        title = this@run.title
                                        billType = this@run.billType
                                        identifier = this@run.identifier
                                        dueDate = this@run.dueDate
                                        transactionId = this@run.transactionId.toString()
                                        price = this@run.price
                                        amount = this@run.amount.toString()
                                    },
                                    price.toString(),
                                    if (Operator.fromPhone(activity.etNumber.text)?.value != activity.rgTransport.getSelectedOperator()?.value)
                                        activity.rgTransport.getSelectedOperator()?.value.orEmpty() else ""
                                )
                                activity.setTransactionDetail(bi)
                                activity.mPresenter.payBillBatch(bi, bi.details ?: BillDetails())
                            }

                            // Irancell postpaid bills are sent as a direct top-up request typed as
                            // a postpaid bill.
                            if (operator == Operator.IRANCELL) {
                                MobileTopUpTransactionRequest().apply tr@{
                                    this@tr.direct = true
                                    this@tr.type = Operator.TransactionType.IRANCELL_POSTPAID_BILL.value
                                    this@tr.mobile = PhoneNumber(activity.etNumber.text)
                                    operator = Operator.IRANCELL.value
                                    priceRial = price.toString()
                                    transferredTo =
                                        if (Operator.fromPhone(activity.etNumber.text)?.value != activity.rgTransport.getSelectedOperator()?.value)
                                            activity.rgTransport.getSelectedOperator()?.value.orEmpty() else ""
                                }.let { topUp ->
                                    activity.setTransactionDetail(topUp)
                                    activity.mPresenter.topUpMobile(topUp)
                                }
                            }
                        }
                    }
                    is InquiryAdapter.InquiryItem.TelephoneInquiryModel -> {
                        // phoneInfo lives on the activity and is overwritten on every click, so
                        // only the latest tapped record is held.
                        item.record.run {
                            activity.phoneInfo.phoneNumber = activity.etNumber.text
                            activity.phoneInfo.priceRial = price.toString()

                            activity.phoneInfo.details = BillDetails().apply {
                                billType = this@run.billType
                                identifier = this@run.identifier
                                amount = this@run.amount.toString()
                                price = this@run.price
                                title = this@run.title
                                dueDate = this@run.dueDate
                                transactionId = this@run.transactionId.toString()
                            }
                        }.also {
                            // Runs after phoneInfo has been filled by the block above, so payment
                            // gets this record's details.
                            activity.setTransactionDetail(activity.phoneInfo)
                            activity.mPresenter.payBillBatch(activity.phoneInfo, activity.phoneInfo.details ?: BillDetails())
                        }
                    }
                    else -> {}
                }
            }
            // The adapter is attached before being assigned to the RecyclerView.
            activity.mAdapter.attachRecyclerView(activity.rv)
            activity.rv.adapter = activity.mAdapter
        }
    }
}
