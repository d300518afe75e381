/*
 * Hands a ready AddUserIdPresenter to AddUserIdActivity by setting its mPresenter field, and does
 * nothing else.
 */
package adduserid

import adduseridpresenter.AddUserIdPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity

/** Sets the injected fields of AddUserIdActivity. */
object AddUserIdActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: AddUserIdActivity, presenter: AddUserIdPresenter<AddUserIdView>) {
        activity.mPresenter = presenter
    }
}
