/*
 * Assigns a transaction presenter built elsewhere to the activity's mPresenter field; JvmStatic
 * lets Java callers invoke it without INSTANCE.
 */
package billphone

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity

/** Sets the injected fields of BillPhoneActivity. */
object BillPhoneActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BillPhoneActivity, presenter: TransactionPresenterImpl<Any>) {
        activity.mPresenter = presenter
    }
}
