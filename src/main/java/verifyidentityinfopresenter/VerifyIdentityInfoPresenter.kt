package verifyidentityinfopresenter

import app.ui.feedback.StatusView
import app.verify.CodeVerifyPresenterImpl
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Submits the identity-verification code sent by SMS, or asks for a new one. */
class VerifyIdentityInfoPresenter<V : StatusView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : CodeVerifyPresenterImpl<V>(dataManager, schedulerProvider, compositeDisposable)
