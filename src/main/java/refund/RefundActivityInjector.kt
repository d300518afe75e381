package refund

import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity

/** Sets the injected fields of RefundActivity. */
object RefundActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: RefundActivity, presenter: RefundPresenter<Any>) {
        activity.mPresenter = presenter
    }
}
