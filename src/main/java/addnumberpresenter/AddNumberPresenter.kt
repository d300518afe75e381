/*
 * Checks a phone number's shape and sends it, with an optional title, to
 * DataManager.addFavoriteNumber. The call runs on the io scheduler and reports on the ui
 * scheduler, where success closes the dialog and tells the AddNumberView.
 */
package addnumberpresenter

import addnumber.AddNumberView
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable
import user.FavoriteNumbersResponse
import user.PhoneNumber

/** Saves a phone number (with an optional title) to the user's numbers. */
class AddNumberPresenter<V : AddNumberView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** A mobile number: 11 digits starting with 09. */
    fun isValidNumber(number: String): Boolean = number.normalized().matches(Regex("09\\d{9}"))

    /**
     * The number is normalized as in isValidNumber, and a title that is blank after trimming is
     * sent as null; e.g. "  " becomes null.
     */
    fun addNumber(number: String, title: String) {
        compositeDisposable.add(
            dataManager.addFavoriteNumber(PhoneNumber(number.normalized(), title.trim().ifEmpty { null }))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<FavoriteNumbersResponse>(view) {
                    // The reply body is not read, so reaching onSuccess counts as saved.
                    override fun onSuccess(result: FavoriteNumbersResponse?) {
                        view?.dismissDialog()
                        view?.onNumberAdded()
                    }
                })
        )
    }
}
