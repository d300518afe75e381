package mainpresenter

import app.config.VersionCheckResponse
import app.handshake.HandshakeView
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mainscreen.MainView

/**
 * Acts on the app's version check (made by the application at start and handed over here): a
 * deprecated version gets the blocking update screen, an available update the update dialog, once
 * per answer.
 */
class MainPresenter<V : MainView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), HandshakeView<V> {

    private var versionCheck: VersionCheckResponse? = null
    private var shown = false

    override fun attach(view: V) {
        super.attach(view)
        showVersionCheck()
    }

    override fun detach() = release()

    override fun setVersionCheckResponse(response: VersionCheckResponse?) {
        if (response == null || response === versionCheck) return
        versionCheck = response
        shown = false
        showVersionCheck()
    }

    /** Back from the store: a version still deprecated keeps the update screen. */
    override fun handleActivityResult() {
        shown = false
        showVersionCheck()
    }

    private fun showVersionCheck() {
        val view = view ?: return
        val response = versionCheck ?: return
        val check = response.data?.versionCheck ?: return
        if (shown) return
        when {
            check.deprecation == true -> view.openForceUpdateScreen(response)
            check.update == true -> view.showForceUpdateDialog(response)
            else -> return
        }
        shown = true
    }
}
