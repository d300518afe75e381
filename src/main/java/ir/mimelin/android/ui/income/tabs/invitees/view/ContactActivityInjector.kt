/*
 * Writes a given ContactPresenter into the mPresenter field of ContactActivity, and @JvmStatic
 * lets Java call it as a static method.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import invitees.ContactPresenter

/** Sets the injected fields of ContactActivity. */
object ContactActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: ContactActivity, presenter: ContactPresenter<ContactView>) {
        activity.mPresenter = presenter
    }
}
