/*
 * Assigns a transaction presenter built elsewhere to the activity's mPresenter field; JvmStatic
 * lets Java callers invoke it as a static method.
 */
package billutility

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity

/** Sets the injected fields of BillUtilityActivity. */
object BillUtilityActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BillUtilityActivity, presenter: TransactionPresenterImpl<Any>) {
        activity.mPresenter = presenter
    }
}
