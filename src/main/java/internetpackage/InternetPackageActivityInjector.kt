/*
 * Gives InternetPackageActivity its presenter, typed to InternetPackageView, by assigning the
 * activity's mPresenter field directly; nothing else is injected.
 */
package internetpackage

import contract.InternetPackageView
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import presenter.InternetPackagePresenter

/** Sets the injected fields of InternetPackageActivity. */
object InternetPackageActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: InternetPackageActivity, presenter: InternetPackagePresenter<InternetPackageView>) {
        activity.mPresenter = presenter
    }
}
