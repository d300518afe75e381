/*
 * Sends profile edits to the server and copies them into the locally stored user when the server
 * reports success. Outside server mode it only asks the user to log in. On success it shows the
 * server's message or a default one, saves the updated user, then finishes the view after two
 * seconds; resetForm refills the form from the stored user and phone.
 */
package app.profile.edit

import android.os.Handler
import api.response.GenericResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import ir.mimelin.android.Base
import ir.mimelin.android.R
import user.PhoneUserCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class EditProfilePresenter<V : PhoneUserCallback>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), EditProfileView<V> {

    override fun updateProfile(
        name: String,
        lastName: String?,
        email: String?,
        gender: String?,
        birthDate: Long?
    ) {
        if (!dataManager.isServerMode()) {
            view?.dismissDialog()
            view?.showMustLoginDialog()
        } else {

            view?.hideProgress2()


            // Empty values are left out of the request
            val params = hashMapOf(
                "name" to name,
                "lastName" to (lastName ?: ""),
                "userEmail" to (email ?: ""),
                "gender" to (gender ?: ""),
                "birthDate" to (if (birthDate == null || birthDate == -1L) "" else "$birthDate")
            ).filterValues { it != "" }

            // A birthDate of -1 counts as absent just like null; for example lastName null and
            // birthDate -1 send only name, userEmail and gender, each only when non-empty.
            compositeDisposable.add(
                dataManager.updateUserInfo(params)
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : NetworkObserver<GenericResponse>(view) {

                        override fun onSuccess(result: GenericResponse?) {

                            view?.dismissDialog()

                            // A non-success result only dismisses the dialog; nothing is saved and
                            // the screen stays open.
                            if (result?.isSuccess == true) {

                                view?.showMessage(
                                    result.info
                                        ?: Base.get().getString(R.string.successfully_saved)
                                )

                                val user = dataManager.getUser()
                                user?.firstName = name
                                user?.lastName = lastName
                                user?.gender = gender
                                // The -1 marker is stored as null, not as the text "-1".
                                user?.birthDate = birthDate?.takeIf { it != -1L }?.toString()
                                user?.email = email
                                dataManager.saveUser(user)
                                Handler().postDelayed({
                                    view?.finish()
                                }, 2000L)
                            }
                        }
                    })
            )
        }
    }

    override fun resetForm() {
        super.resetForm()
        val user = dataManager.getUser()
        view?.onUserPhone(
            user = user,
            value = dataManager.getPhone()
        )
    }
}
