package cardslist

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The cards host's presenter: the payment steps of the cards it lists. */
class CardsListPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable)
