package app.account

import androidx.compose.runtime.internal.StabilityInferred
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.AppDataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.base.Navigator

/**
 * Adds no behaviour; everything comes from BasePresenter bound to Navigator.
 */
@StabilityInferred(parameters = 0)
class AccountPresenter(dataManager: AppDataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<Navigator>(dataManager, schedulerProvider, compositeDisposable) {}
