package app.account

import androidx.compose.runtime.internal.StabilityInferred
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.AppDataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.base.Navigator

/**
 * BasePresenter bound to Navigator, plus the guide of a page.
 */
@StabilityInferred(parameters = 0)
class AccountPresenter(dataManager: AppDataManager, compositeDisposable: CompositeDisposable, schedulerProvider: SchedulerProvider) : BasePresenter<Navigator>(dataManager, schedulerProvider, compositeDisposable) {
    /** Shows the guide (markup sheet) kept under key. */
    fun showGuide(key: String) = showMarkup(key)
}
