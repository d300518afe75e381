/*
 * Assigns the profile-edit presenter, typed to EditUserInfoView, to EditUserInfoActivity's
 * mPresenter; a later call replaces the earlier one.
 */
package edituser

import edituserpresenter.EditUserInfoPresenter
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity

/** Sets the injected fields of EditUserInfoActivity. */
object EditUserInfoActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: EditUserInfoActivity, presenter: EditUserInfoPresenter<EditUserInfoView>) {
        activity.mPresenter = presenter
    }
}
