package referidpresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.AppDataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import otp.OtpResponse
import referid.AuthReferIdView

/** Registration step: asks the sign-in code for the number, with the invitation code if one was typed. */
class AuthReferIdPresenter<V : AuthReferIdView>(
    dataManager: AppDataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun submitReferId(phone: String, referId: String) {
        val number = phone.normalized()
        val fields = HashMap<String, String>()
        fields["phone"] = number
        referId.normalized().takeIf { it.isNotEmpty() }?.let { fields["referId"] = it }
        compositeDisposable.add(
            dataManager.requestOtp(fields)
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
}
