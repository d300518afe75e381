package refundreason

import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment

/** Sets the injected fields of ReasonFragment. */
object ReasonFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ReasonFragment, presenter: ReasonPresenter<Any>) {
        fragment.presenter = presenter
    }
}
