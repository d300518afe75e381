/*
 * Sets AuthActivity's mPresenter field to the given presenter, typed for AuthView.
 */
package auth

import authpresenter.AuthPresenter
import ir.mimelin.android.ui.auth.self.view.AuthActivity

/** Sets the injected fields of AuthActivity. */
object AuthActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AuthActivity, presenter: AuthPresenter<AuthView>) {
        activity.mPresenter = presenter
    }
}
