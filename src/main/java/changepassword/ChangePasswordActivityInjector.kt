/*
 * Assigns the presenter to ChangePasswordActivity's mPresenter field; @JvmStatic lets Java code
 * call it as a static method.
 */
package changepassword

import changepasswordpresenter.ChangePasswordPresenter
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity

/** Sets the injected fields of ChangePasswordActivity. */
object ChangePasswordActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: ChangePasswordActivity, presenter: ChangePasswordPresenter<ChangePasswordView>) {
        activity.mPresenter = presenter
    }
}
