/*
 * Puts the presenter into UserAccountActivity's mPresenter field, for the activity to use once it
 * is set.
 */
package useraccount

import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity
import useraccountpresenter.UserAccountPresenter

/** Sets the injected fields of UserAccountActivity. */
object UserAccountActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: UserAccountActivity, presenter: UserAccountPresenter<Any>) {
        // Overwrites any presenter already set.
        activity.mPresenter = presenter
    }
}
