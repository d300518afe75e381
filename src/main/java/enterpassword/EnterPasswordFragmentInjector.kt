/*
 * Assigns the password presenter, typed to EnterPasswordView, to EnterPasswordFragment's presenter
 * field through a static function that Java callers can reach.
 */
package enterpassword

import enterpasswordpresenter.EnterPasswordPresenter
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment

/** Sets the injected fields of EnterPasswordFragment. */
object EnterPasswordFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: EnterPasswordFragment, presenter: EnterPasswordPresenter<EnterPasswordView>) {
        fragment.presenter = presenter
    }
}
