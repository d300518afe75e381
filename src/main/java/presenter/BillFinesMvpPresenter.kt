package presenter

import api.response.GeneralProfitsResponse.Data.GeneralProfits
import app.presenter.BasePresenter2

/** The fines screen's presenter: its profit card, and the payments started on its tabs. */
interface BillFinesMvpPresenter : BasePresenter2<Any> {
    /** The stored general profits, or null when none were fetched yet. */
    fun getGeneralProfits(): GeneralProfits?
}
