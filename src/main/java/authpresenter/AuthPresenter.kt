/*
 * The sign-in presenter's only own method records in DataManager that onboarding was shown.
 */
package authpresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AuthPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun setAuthStarted(started: Boolean) {
        // A false value stores nothing, so this method never clears the flag.
        if (started) dataManager.setOnboardingShown(true)
    }
}
