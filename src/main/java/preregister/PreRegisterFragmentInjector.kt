/*
 * Sets PreRegisterFragment's mPresenter to the phone-entry presenter, which checks the number and
 * requests the sign-in code.
 */
package preregister

import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment
import preregisterpresenter.PreRegisterPresenter

/** Sets the injected fields of PreRegisterFragment. */
object PreRegisterFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: PreRegisterFragment, presenter: PreRegisterPresenter<PreRegisterView>) {
        fragment.mPresenter = presenter
    }
}
