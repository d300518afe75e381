package onboarding

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.OnBoardingMvpPresenter

/**
 * Stores the onboarding-seen flag in the preferences; a guest counts as signed in, as on the splash.
 */
class OnBoardingPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnBoardingMvpPresenter<V> {

    override fun setOnBoardingSeen(seen: Boolean) = dataManager.setOnboardingShown(seen)

    override fun isUserLoggedIn(): Boolean = dataManager.isServerMode() || dataManager.isGuestMode()
}
