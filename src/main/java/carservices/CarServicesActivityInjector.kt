/*
 * Assigns a CarServicesPresenter built elsewhere to the activity's mPresenter field; JvmStatic
 * lets Java callers invoke it without INSTANCE.
 */
package carservices

import carservicespresenter.CarServicesPresenter
import ir.mimelin.android.ui.venesh.view.CarServicesActivity

/** Sets the injected fields of CarServicesActivity. */
object CarServicesActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: CarServicesActivity, presenter: CarServicesPresenter<CarServicesView>) {
        activity.mPresenter = presenter
    }
}
