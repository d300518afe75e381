/*
 * Sets NumbersActivity's mPresenter field to the given NumbersPresenter, from outside the
 * activity.
 */
package numbers

import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import numberspresenter.NumbersPresenter

/** Sets the injected fields of NumbersActivity. */
object NumbersActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: NumbersActivity, presenter: NumbersPresenter<NumbersView>) {
        activity.mPresenter = presenter
    }
}
