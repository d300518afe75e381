/*
 * Assigns a MobileNetPresenter to BaseCharityActivity's presenter field; @JvmStatic makes it
 * callable statically from Java.
 */
package charity

import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of BaseCharityActivity. */
object BaseCharityActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: BaseCharityActivity, presenter: MobileNetPresenter) {
        activity.presenter = presenter
    }
}
