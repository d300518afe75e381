package landingpresenter

import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import landing.LandingView

/**
 * Decides the first screen: onboarding until it was seen once, then the main screen for a signed-in
 * (or guest) user, else sign-in.
 */
class LandingPresenter<V : LandingView>(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) {
    private var view: V? = null

    fun onAttach(view: V) {
        this.view = view
    }

    fun onDetach() {
        compositeDisposable.clear()
        view = null
    }

    fun decideNextActivity() {
        val v = view ?: return
        when {
            !dataManager.isOnboardingShown() -> v.openOnBoarding()
            dataManager.isServerMode() || dataManager.isGuestMode() -> v.openMainActivity()
            else -> v.openAuthActivity()
        }
    }

    /** In-app deep links need a signed-in user. */
    fun canOpenDeepLink(): Boolean = dataManager.isServerMode()
}
