/*
 * Sends the national code and birth date from the identity form to the server and passes the
 * answer back to the view. submit builds a JSON body and runs the request on the io scheduler. It
 * delivers the result on the ui scheduler and adds the subscription to the CompositeDisposable it
 * shares with BasePresenter.
 */
package verificationformpresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import com.google.gson.Gson
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import verificationform.IdentityVerificationFormView

/** Sends the identity details of the form; the server answers with an SMS code to confirm them. */
class IdentityVerificationFormPresenter<V : IdentityVerificationFormView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun submit(nationalCode: String, birthDate: String) {
        // Both values go through normalized, as Encode does for credentials, before Gson writes
        // them as a two-key JSON object sent as application/json.
        val body = Gson().toJson(mapOf("nationalCode" to nationalCode.normalized(), "birthDate" to birthDate.normalized()))
            .toRequestBody("application/json".toMediaType())
        compositeDisposable.add(
            dataManager.updateVerificationDocument(body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<IdentityVerificationResponse>(view) {
                    override fun onSuccess(result: IdentityVerificationResponse?) {
                        view?.dismissDialog()
                        // The dialog is always dismissed first. A failed answer whose info is null
                        // or empty then shows no message at all.
                        if (result?.isSuccess == true) view?.onDocumentsSubmitted(result)
                        else result?.info?.takeIf { it.isNotEmpty() }?.let { view?.showErrorMessage(it, null) }
                    }
                })
        )
    }
}
