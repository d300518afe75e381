/*
 * Runs login and reset-password-by-code requests through DataManager and delivers results to the
 * attached view on the UI scheduler. Each subscription is added to the shared CompositeDisposable,
 * so disposing that container cancels requests still in flight. verifyCode chains into login when
 * the server reports success, so a successful reset ends in the view's onLoginComplete.
 */
package login

import api.request.LoginRequest
import api.response.GenericResponse
import api.response.LoginResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.LoginMode
import app.view.ext.SchedulerProvider
import app.view.ext.normalizeInput
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mvp.MvpView

open class LoginPresenterImpl<V : MvpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager, schedulerProvider,
    compositeDisposable
), LoginMvpPresenter<V> {
    /**
     * The phone is sent as given, not normalized here; verifyCode normalizes it before calling.
     */
    fun login(phone: String, password: String) {
        view?.hideProgress2()
        val request: LoginRequest = LoginRequest(phone = phone, password = password)
        val dataManager = dataManager
        compositeDisposable.add(
            dataManager.login(request.toBody())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<LoginResponse.LoginData>(this@LoginPresenterImpl.view) {
                    override fun onSuccess(value: LoginResponse.LoginData?) {
                        // logout runs before onLogin, which records the server login mode with the
                        // returned access token, refresh token and user id.
                        dataManager.logout()
                        dataManager.onLogin(
                            LoginMode.LOGGED_IN_MODE_SERVER,
                            value?.accessToken!!,
                            value.refreshToken!!,
                            value.userId!!
                        )
                        // Stores the phone in the normalized form it logged in with.
                        dataManager.savePhone(phone)
                        // The view is read again when the result arrives, so a view that is null
                        // by then gets no callback.
                        this@LoginPresenterImpl.view?.onLoginComplete()
                    }
                })
        )
    }

    /**
     * Phone and code are normalized before the reset request, but the password goes unchanged; the
     * same password is then used for the follow-up login.
     */
    override fun verifyCode(code: String, password: String, phone: String) {
        view?.hideProgress2()
        compositeDisposable.add(
            dataManager.changePasswordWithToken(normalizeInput(phone), normalizeInput(code), password)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<GenericResponse>(this@LoginPresenterImpl.view) {
                    override fun onSuccess(value: GenericResponse?) {
                        if (value != null) {
                            if (value.isSuccess) {
                                // A null or unsuccessful response ends the flow silently; login
                                // gets the same normalized phone used for verification.
                                login(normalizeInput(phone), password)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Nothing to reset, because this presenter keeps no form state of its own.
     */
    override fun resetForm() {}
}
