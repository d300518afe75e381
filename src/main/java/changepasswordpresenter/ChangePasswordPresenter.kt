/*
 * Runs three password calls through DataManager: a change with the old and new password, an OTP
 * request, and a set-password call that uses that OTP. For a first password, sendCode comes before
 * setPassword. Each call subscribes on the io scheduler and observes on the ui scheduler. Each
 * subscription is added to compositeDisposable, so disposing that container drops any call still
 * pending. NetworkObserver is given the view.
 */
package changepasswordpresenter

import api.response.GenericResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import changepassword.ChangePasswordView
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import otp.OtpResponse

/** Changes the password (old and new), or sets a first one with an SMS code. */
class ChangePasswordPresenter<V : ChangePasswordView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Hands the screen the user's phone, for the set-password code. */
    fun loadPasswordState() {
        view?.setPhoneNumber(dataManager.getPhone())
    }

    /**
     * Closes the screen only when the response's isSuccess is true. Otherwise it shows the
     * response's info as an error, if there is any.
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        compositeDisposable.add(
            dataManager.changePassword(oldPassword, newPassword)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<GenericResponse>(view) {
                    override fun onSuccess(result: GenericResponse?) {
                        view?.dismissDialog()
                        // A null result, or a failed result with no info, only dismisses the
                        // dialog and leaves the screen as it is.
                        if (result?.isSuccess == true) view?.closeWithSuccess()
                        else result?.info?.let { view?.showErrorMessage(it, null) }
                    }
                })
        )
    }

    /** Sends the code that allows setting a first password. */
    fun sendCode(phone: String) {
        // The phone is normalized before it is sent in the "phone" entry of the OTP request map.
        compositeDisposable.add(
            dataManager.requestOtp(mapOf("phone" to phone.normalized()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        view?.dismissDialog()
                        // Any success callback moves the screen to the code step; the OtpResponse
                        // content is not checked.
                        view?.showCodeStep()
                    }
                })
        )
    }

    fun setPassword(request: SetPasswordRequest) {
        // A copy of the request is sent, with both phone and otp normalized. The caller's request
        // object is not changed.
        compositeDisposable.add(
            dataManager.setPasswordWithOtp(request.copy(phone = request.phone.normalized(), otp = request.otp.normalized()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        view?.dismissDialog()
                        // Unlike changePassword, this closes on any success callback without
                        // checking the response's content.
                        view?.closeWithSuccess()
                    }
                })
        )
    }
}
