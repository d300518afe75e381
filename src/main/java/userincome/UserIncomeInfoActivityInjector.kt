/*
 * Puts the presenter into UserIncomeInfoActivity's mPresenter field.
 */
package userincome

import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity

/** Sets the injected fields of UserIncomeInfoActivity. */
object UserIncomeInfoActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: UserIncomeInfoActivity, presenter: UserIncomeInfoPresenter<UserIncomeInfoView>) {
        // Overwrites any presenter already set.
        activity.mPresenter = presenter
    }
}
