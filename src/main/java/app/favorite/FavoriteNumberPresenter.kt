/*
 * Saves a favorite phone number for the current user, either by adding a new one or by updating an
 * existing one. When not in server mode, no request is sent: the dialog is closed and a must-login
 * dialog is shown instead. Each request is switched from IO to the UI through schedulerProvider
 * and kept in compositeDisposable. Only onSuccess is overridden here. A successful result closes
 * the dialog, shows a message, updates the user stored in DataManager, and after 1500 ms passes
 * the number to the view through refreshNumber.
 */
package app.favorite

import android.os.Handler
import app.presenter.BasePresenter
import database.DataManager
import favoritescreen.FavoriteNumberScreen
import ir.mimelin.android.Base
import ir.mimelin.android.R
import user.FavoriteNumbersResponse
import user.PhoneNumber
import app.network.NetworkObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.view.ext.SchedulerProvider

class FavoriteNumberPresenter<V : FavoriteNumberScreen?>(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), FavoriteNumberView<V> {
    /**
     * Single entry point from FavoriteNumberView. The server-mode check runs before any network
     * call, so offline users never reach add or edit.
     */
    override fun saveNumber(userPhoneNumber: PhoneNumber, isEditMode: Boolean) {
        if (!dataManager.isServerMode()) {
            view?.dismissDialog()
            view?.showMustLoginDialog(true)
        } else {
            // isEditMode true sends an update; false sends an add.
            if (isEditMode) editFavoriteNumber(userPhoneNumber) else addFavoriteNumber(userPhoneNumber)
        }
    }

    fun addFavoriteNumber(userPhoneNumber: PhoneNumber) {
        //show progress in dialog
        view?.hideProgress2()
        // Registering the subscription in the CompositeDisposable lets it be disposed together
        // with the presenter's other subscriptions.
        compositeDisposable.add(
            dataManager.addFavoriteNumber(userPhoneNumber)
                .compose(schedulerProvider.ioToUi())
                .subscribeWith(object : NetworkObserver<FavoriteNumbersResponse?>(view) {
                    override fun onSuccess(result: FavoriteNumbersResponse?) {
                        view?.dismissDialog()
                        // A null result or success == false still closes the dialog above. It
                        // shows no message, leaves the stored user unchanged and never reaches the
                        // view callback.
                        if (result != null) {
                            if (result.success) {

                                view?.showMessage(
                                    (Base.get().getString(R.string.favorite_number_added))
                                )

                                // add the number to the stored user
                                val user = dataManager.getUser()
                                if (user != null) {
                                    // Only the submitted number is appended locally; the server's
                                    // returned list is not used here. If favoriteNumbers is null,
                                    // nothing is added.
                                    user.favoriteNumbers?.add(userPhoneNumber)
                                }
                                // Runs even when getUser returned null, passing that null on to
                                // saveUser.
                                dataManager.saveUser(user)


                                // hand the number to the view after a short delay
                                Handler().postDelayed({
                                    // Fires 1500 ms after the success message, on the looper of
                                    // the thread that ran onSuccess.
                                    refreshNumber(
                                        this@FavoriteNumberPresenter, userPhoneNumber
                                    )
                                }, 1500)
                            }
                        }
                    }
                }))
    }

    fun editFavoriteNumber(userPhoneNumber: PhoneNumber) {
        view?.hideProgress2()
        compositeDisposable.add(
            dataManager.updateFavoriteNumber(userPhoneNumber)
                .compose(schedulerProvider.ioToUi())
                .subscribeWith(object : NetworkObserver<FavoriteNumbersResponse?>(view) {
                    override fun onSuccess(result: FavoriteNumbersResponse?) {
                        view?.dismissDialog()
                        if (result != null) {
                            if (result.success) {

                                view?.showMessage(
                                    Base.get().getString(R.string.favorite_number_edited)
                                )

                                // replace the stored user's numbers with the returned list
                                val user = dataManager.getUser()
                                if (user != null) {
                                    // The whole list is taken from the response. If result.data or
                                    // its numbers is null, the stored favorites become null.
                                    user.favoriteNumbers = result.data?.numbers
                                }
                                dataManager.saveUser(user)

                                // hand the number to the view after a short delay
                                Handler().postDelayed({
                                    // The same 1500 ms delay as in add, so both paths notify the
                                    // view the same way.
                                    refreshNumber(
                                        this@FavoriteNumberPresenter, userPhoneNumber
                                    )
                                }, 1500)

                            }
                        }
                    }
                }))
    }



    /**
     * Holds no state. The presenter is passed in explicitly, so the delayed lambda only needs the
     * presenter and the number.
     */
    companion object {

        // passes the saved number on to the attached view, if any
        private fun <V : FavoriteNumberScreen?> refreshNumber(
            presenter: FavoriteNumberPresenter<V>,
            number: PhoneNumber
        ) {
            // view is read when the delayed call runs, so a view detached during the delay is
            // not notified.
            presenter.view?.onFavoriteNumberSaved(number)
        }
    }
}
