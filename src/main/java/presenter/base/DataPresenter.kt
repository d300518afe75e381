/*
 * Generic presenter that adds nothing beyond BasePresenterImpl: it passes its three dependencies
 * through in the same order and exposes the result as a BasePresenter<V>.
 */
package presenter.base

import database.DataManager

import mvp.BasePresenterImpl

import app.view.ext.SchedulerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DataPresenter<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenterImpl<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), BasePresenter<V>
