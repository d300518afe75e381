package resetpasspresenter

import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import login.LoginPresenterImpl
import resetpass.ResetPassView

/** Sets the new password with the code sent by "forgot password", then signs in with it. */
class ResetPassPresenter<V : ResetPassView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : LoginPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The screen is shown: the loading left by the reset request ends. */
    fun start() {
        view?.dismissDialog()
    }
}
