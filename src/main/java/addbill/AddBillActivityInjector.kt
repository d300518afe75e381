package addbill

import app.bills.BillsPresenterImpl
import app.bills.view.BillsView
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity

/** Sets the injected fields of AddBillActivity. */
object AddBillActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AddBillActivity, presenter: BillsPresenterImpl<BillsView>) {
        activity.mPresenter = presenter
    }
}
