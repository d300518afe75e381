package presenter

import api.response.GeneralProfitsResponse.Data.GeneralProfits
import app.presenter.BasePresenter
import app.presenter.BasePresenter2
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The fines screen's presenter: its profit card, and the payments started on its tabs. */
interface BillFinesMvpPresenter : BasePresenter2<Any> {
    fun onAttach(view: Any)

    fun onDetach()

    /** The stored general profits, or null when none were fetched yet. */
    fun getGeneralProfits(): GeneralProfits?

    /** The profit card's markup was tapped: shows it. */
    fun updateMarkUp(markupKey: String)
}

class BillFinesPresenter(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<Any>(dataManager, schedulerProvider, compositeDisposable), BillFinesMvpPresenter {

    override fun onAttach(view: Any) = attachView(view)

    override fun onDetach() = release()

    override fun getGeneralProfits(): GeneralProfits? = dataManager.getGeneralProfits()

    override fun updateMarkUp(markupKey: String) = showMarkup(markupKey)
}
