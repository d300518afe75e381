/*
 * Drives the sign-in code screen: it resends the one-time code and exchanges the phone number and
 * code for tokens. Both requests normalize their inputs, run on the io scheduler, report on the ui
 * scheduler and are added to the CompositeDisposable from BasePresenter. A successful verify hands
 * the tokens to DataManager.onLogin, saves the normalized phone through PreferenceHelper, and then
 * tells the view it is verified.
 */
package verifypresenter

import api.response.LoginResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.preferences.PreferenceHelper
import app.ui.base.RetryableView
import app.view.ext.LoginMode
import app.view.ext.SchedulerProvider
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.OtpResponse

/** Signs in with the one-time code sent by SMS, or sends a new one. */
class VerifyPresenter<V : RetryableView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
    private val preferenceHelper: PreferenceHelper
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The screen is shown: the loading left by the step that sent the code ends. */
    fun start() {
        view?.dismissDialog()
    }

    /** Sends a new code to the number. */
    fun resend(phone: String) {
        compositeDisposable.add(
            dataManager.requestOtp(mapOf("phone" to phone.normalized()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        view?.dismissDialog()
                        // A successful resend ends with onCancel on the view, and the answer's
                        // content is not checked.
                        view?.onCancel()
                    }
                })
        )
    }

    /** Signs in with the typed code. */
    fun verify(phone: String, code: String) {
        // Normalized once, so the same value is both sent and saved after a successful sign-in.
        val number = phone.normalized()
        compositeDisposable.add(
            dataManager.loginWithOtp(mapOf("phone" to number, "otp" to code.normalized()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<LoginResponse>(view) {
                    override fun onSuccess(result: LoginResponse?) {
                        view?.dismissDialog()
                        val data = result?.data
                        val token = data?.accessToken
                        // A failed answer and a successful one with a missing or empty access
                        // token are both reported as a wrong code. In either case nothing is
                        // stored.
                        if (result?.isSuccess != true || token.isNullOrEmpty()) {
                            view?.showErrorResource(ir.mimelin.android.R.string.wrong_code)
                            return
                        }
                        // data is known to be non-null here because token came from it. A missing
                        // refresh token is stored as an empty string, with the token type Bearer.
                        dataManager.onLogin(LoginMode.LOGGED_IN_MODE_SERVER, token, data.refreshToken ?: "", "Bearer")
                        preferenceHelper.savePhone(number)
                        view?.onVerified()
                    }
                })
        )
    }
}
