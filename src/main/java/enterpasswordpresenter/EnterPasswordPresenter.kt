/*
 * Runs password sign-in and the forgot-password request for the password screen. Each request
 * subscribes on the io scheduler, delivers on ui and adds its disposable to the shared container.
 * Each onSuccess first dismisses the dialog, then either shows an error or moves on.
 */
package enterpasswordpresenter

import api.request.LoginRequest
import api.response.GenericResponse
import api.response.LoginResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter as PresenterBase
import app.view.ext.LoginMode
import app.view.ext.SchedulerProvider
import database.DataManager
import enterpassword.EnterPasswordView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EnterPasswordPresenter<V : EnterPasswordView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : PresenterBase<V>(dataManager, schedulerProvider, compositeDisposable), BasePresenter<V> {

    /**
     * This only dismisses the dialog; nothing is loaded at start.
     */
    override fun start() {
        view?.dismissDialog()
    }

    override fun submitPassword(phone: String, password: String) {
        compositeDisposable.add(
            dataManager.login(LoginRequest(phone, password).toBody())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<LoginResponse.LoginData>(view) {
                    override fun onSuccess(result: LoginResponse.LoginData?) {
                        view?.dismissDialog()
                        val token = result?.accessToken
                        // A success with a null or empty access token counts as a wrong password:
                        // the field is cleared, the error is shown, and nothing is stored.
                        if (token.isNullOrEmpty()) {
                            view?.clearPasswordField()
                            view?.showErrorResource(ir.mimelin.android.R.string.wrong_password)
                            return
                        }
                        // Stores a server-mode login with an empty refresh token when none came,
                        // and type Bearer. onLogin calls the logout listener before the phone is
                        // saved.
                        dataManager.onLogin(LoginMode.LOGGED_IN_MODE_SERVER, token, result.refreshToken ?: "", "Bearer")
                        dataManager.savePhone(phone)
                        view?.finishAuth()
                    }
                })
        )
    }

    override fun forgotPassword(phone: String) {
        compositeDisposable.add(
            dataManager.forgotPassword(phone)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<GenericResponse>(view) {
                    override fun onSuccess(result: GenericResponse?) {
                        view?.dismissDialog()
                        // On success the reset screen opens with the same number. Otherwise the
                        // server's info text is shown if present, and nothing is shown when it is
                        // absent.
                        if (result?.isSuccess == true) view?.navigateToReset(phone)
                        else result?.info?.let { view?.showErrorMessage(it, null) }
                    }
                })
        )
    }
}
