package preregisterpresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import otp.OtpResponse
import preregister.PreRegisterView

/**
 * Asks the server about the typed number, then either hands the answer to the screen or requests
 * the sign-in code for it.
 */
class PreRegisterPresenter<V : PreRegisterView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Pre-registration ("register" button): may the number still be pre-registered? */
    fun register(phone: String) = check(phone) { view?.onPreRegisterSubmitted(it, phone) }

    /** Sign-in ("submit" button): is the number registered, blocked, protected by a password? */
    fun submit(phone: String) = check(phone) { view?.onPreRegisterResult(it, phone) }

    /** Requests the one-time code for the number, then moves to the code screen. */
    fun continueWithPhone(phone: String) {
        val number = phone.normalized()
        compositeDisposable.add(
            dataManager.requestOtp(mapOf("phone" to number))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        dataManager.savePhone(number)
                        view?.dismissDialog()
                        view?.navigateToVerify(number)
                    }
                })
        )
    }

    private fun check(phone: String, onAnswer: (PreRegisterResponse?) -> Unit) {
        compositeDisposable.add(
            dataManager.checkPreRegistration(phone.normalized())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<PreRegisterResponse>(view) {
                    override fun onSuccess(result: PreRegisterResponse?) {
                        view?.dismissDialog()
                        onAnswer(result)
                    }
                })
        )
    }
}
