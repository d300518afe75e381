/*
 * Gives AppSettingActivity its presenter by writing the activity's mPresenter field directly.
 */
package appsetting

import appsetting.ui.AppSettingPresenter
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity

/** Sets the injected fields of AppSettingActivity. */
object AppSettingActivityInjector {
    /**
     * Java callers can call it as a static method.
     */
    @JvmStatic
    fun injectPresenter(activity: AppSettingActivity, presenter: AppSettingPresenter<Any>) {
        activity.mPresenter = presenter
    }
}
