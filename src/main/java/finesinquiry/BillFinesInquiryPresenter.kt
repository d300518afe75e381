/*
 * The inquire method fetches the bill of a barcode and shows it. The pay method sends that bill's
 * billId and paymentId to the utility bill payment call and opens the reply as a payment URL.
 */
package finesinquiry

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import billing.BillInfo
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Looks a traffic fine up by its barcode, then pays it. */
class BillFinesInquiryPresenter<V : BillFinesInquiryView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun inquire(barcode: String) =
        subscribe(dataManager.inquireTicketBill(barcode)) { response ->
            view?.dismissDialog()
            val fine = response.data?.info
            // A reply without data or info shows the not-found message rather than a fine.
            if (fine != null) view?.showFine(fine) else view?.showErrorResource(ir.mimelin.android.R.string.fines_not_found)
        }

    fun pay(fine: BillInfo) =
        subscribe(dataManager.payUtilityBill(mapOf("billId" to fine.billId, "paymentId" to fine.paymentId))) {
            view?.dismissDialog()
            view?.openPaymentUrl(it)
        }
}
