package recentpayment

import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity
import recentpaymentpresenter.RecentPaymentPresenter

/** Sets the injected fields of RecentPaymentActivity. */
object RecentPaymentActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: RecentPaymentActivity, presenter: RecentPaymentPresenter<RecentPaymentView>) {
        activity.mPresenter = presenter
    }
}
