package base

import app.preferences.PreferenceHelper
import ir.mimelin.android.ui.base.view.BaseActivity

/** Sets the injected fields of BaseActivity, which every activity of the app component gets. */
object BaseActivityInjector {
    @JvmStatic
    fun injectPreferenceHelper(activity: BaseActivity, preferenceHelper: PreferenceHelper) {
        activity.preferenceHelper = preferenceHelper
    }
}
