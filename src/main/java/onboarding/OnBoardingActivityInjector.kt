package onboarding

import ir.mimelin.android.ui.onboarding.OnBoardingActivity

/** Sets the injected fields of OnBoardingActivity. */
object OnBoardingActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: OnBoardingActivity, presenter: OnBoardingPresenter<Any>) {
        activity.mPresenter = presenter
    }
}
