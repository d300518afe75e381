package presenter.base

import database.DataManager

import mvp.BasePresenterImpl

import app.view.ext.SchedulerProvider

/**
 * Adds nothing to BasePresenterImpl and forwards its arguments in the same order.
 */
class DataPresenter<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: ma.a_2,
) : BasePresenterImpl<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), BasePresenter<V>
