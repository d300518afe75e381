package payway

import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment

/** Sets the injected fields of PayWayFragment. */
object PayWayFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: PayWayFragment, presenter: PayWayPresenter<PayWayView>) {
        fragment.presenter = presenter
    }
}
