package app.verify

import api.response.GenericResponse
import app.network.ApiCallback
import app.presenter.BasePresenter
import app.ui.feedback.StatusView
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class CodeVerifyPresenterImpl<V : StatusView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager = dataManager, mSchedulerProvider = schedulerProvider, mCompositeDisposable = compositeDisposable), CodeVerifyPresenter<V> {

    override fun resendCode() {
        view?.hideProgress2()
        val apiCall = apiService.resendVerificationSms()
                .observeOn(schedulerProvider.ui())
        // The subscription joins the composite so it is disposed with the presenter; results
        // arrive on the main thread, where view calls are allowed.
        compositeDisposable.add(apiCall.subscribeWith(object : ApiCallback<GenericResponse>(view) {
            override fun onResult(result: GenericResponse?) {
                view?.hideProgress3()
            }
        }))
    }

    override fun verifyCode(code: String) {
        view?.hideProgress2()
        view?.hideProgress()
        val apiCall = apiService.submitVerificationCode(code)
                .observeOn(schedulerProvider.ui())
        compositeDisposable.add(apiCall.subscribeWith(object : ApiCallback<GenericResponse>(view) {
            override fun onResult(result: GenericResponse?) {
                view?.dismissDialog()
                // A null or unsuccessful result only dismisses the dialog; the message is shown
                // just on success.
                if (result?.isSuccess == true) {
                    view?.showMessage(result.info)
                }
            }
        }))
    }
}
