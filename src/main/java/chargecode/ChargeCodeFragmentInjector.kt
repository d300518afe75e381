/*
 * Assigns the presenter to ChargeCodeFragment's mPresenter field; @JvmStatic makes it a static
 * method for Java callers.
 */
package chargecode

import chargecodepresenter.ChargeCodePresenter
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment

/** Sets the injected fields of ChargeCodeFragment. */
object ChargeCodeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ChargeCodeFragment, presenter: ChargeCodePresenter<ChargeCodeView>) {
        fragment.mPresenter = presenter
    }
}
