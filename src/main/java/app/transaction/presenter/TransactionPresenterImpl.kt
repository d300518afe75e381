/*
 * Turns bill actions into payment requests or inquiry events. The two payment methods go through
 * requestPayment and hand its result to openPaymentUrl, while submitBillId posts an inquiry event
 * straight to a BatchInquiryFragment's view model.
 */
package app.transaction.presenter

import app.presenter.BasePresenter
import app.ui.widgets.BillType
import billing.BillRecord
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment
import li.BatchInquiryEvent

/**
 * BasePresenter's payment steps, plus the bill payments and bill id submit of TransactionPresenter.
 */
class TransactionPresenterImpl<V>  constructor(
         dataManager: DataManager,
    disposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    TransactionPresenter<V> {

    /**
     * The batchId pair is added to the record's form fields; if those fields already hold a
     * batchId key, this value replaces it.
     */
    override fun submitBill(record: BillRecord, batchId: String) =
        requestPayment(dataManager.payUtilityBill(formFields(record) + ("batchId" to batchId))) { openPaymentUrl(it) }

    override fun payBillCart(cartName: String) =
        requestPayment(dataManager.getBillCartByName(cartName)) { openPaymentUrl(it) }

    override fun submitBillId(billId: String) {
        // For any other view type, this method does nothing.
        val screen = view as? BatchInquiryFragment ?: return
        // A return inside the when exits before trySend, so a mobile bill with no selected
        // operator, or an unknown bill type, sends nothing. Only landline and mobile store billId
        // in batchInputs: for example, the GAS type sends InquireGasBill(billId) and leaves
        // batchInputs unchanged.
        screen.viewModel.events.trySend(when (screen.billType) {
            BillType.LANDLINE.value -> BatchInquiryEvent.InquireLandLineBill(billId).also { screen.batchInputs.billId = billId }
            BillType.MOBILE.value -> BatchInquiryEvent.InquirePhoneBill(screen.selectedOperator ?: return, billId)
                .also { screen.batchInputs.billId = billId }
            BillType.GAS.value -> BatchInquiryEvent.InquireGasBill(billId)
            BillType.ELECTRICITY.value -> BatchInquiryEvent.InquireElectricityBill(billId)
            BillType.WATER.value -> BatchInquiryEvent.InquireWaterBill(billId)
            else -> return
        })
    }
}
