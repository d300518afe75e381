/*
 * Fetches the user's verification status and the screen's help markups, and delivers both to the
 * view on the ui scheduler. onViewInitialized prefetches the markups quietly and caches them.
 * getMarkups then shows the cached list at once. If the prefetch has not finished or returned no
 * items, it loads the list with loading and errors shown.
 */
package verificationstatuspresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import markup.Markup
import presenter.PresenterContract
import verificationstatus.VerificationStatusView

/** Loads the user's identity-verification status and the help markups of the screen. */
class VerificationStatusPresenter<V : VerificationStatusView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterContract<V> {

    /**
     * Stays null until a fetch returns items, and each later fetch with items overwrites it.
     */
    private var markups: ArrayList<Markup.MarkupItem>? = null

    override fun onViewInitialized() = loadMarkups(show = false)

    override fun getVerificationStatus() {
        compositeDisposable.add(
            dataManager.getIdentityVerification()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<IdentityVerificationResponse>(view, false) {
                    override fun onSuccess(result: IdentityVerificationResponse?) {
                        view?.dismissDialog()
                        // A null result is passed on as well, so the view decides what a missing
                        // status means.
                        view?.onVerificationStatusLoaded(result)
                    }
                })
        )
    }

    override fun getMarkups() {
        val loaded = markups
        // If this runs while the quiet prefetch is still in flight, a second, visible request
        // starts, and whichever returns last sets the cache.
        if (loaded != null) view?.showMarkups(loaded) else loadMarkups(show = true)
    }

    private fun loadMarkups(show: Boolean) {
        compositeDisposable.add(
            dataManager.fetchMarkup(MARKUP_KEY)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<Markup>(view, showLoading = show, displayError = show) {
                    override fun onSuccess(result: Markup?) {
                        if (show) view?.dismissDialog()
                        // An answer without items leaves the cache unset and shows nothing, so the
                        // next getMarkups fetches again.
                        val items = result?.data?.items ?: return
                        markups = items
                        if (show) view?.showMarkups(items)
                    }
                })
        )
    }

    companion object {
        const val MARKUP_KEY = "identityVerification"
    }
}
