package earnincomepresenter

import app.guide.GuidePresenter
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import bottomsheet.MarkupsView
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The earn-income tab's guide: the markups of the business guide. */
class EarnIncomePresenter<V : MarkupsView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GuidePresenter<V> {

    override fun loadData() =
        subscribe(dataManager.fetchMarkup(GUIDE_KEY)) { markup ->
            view?.dismissDialog()
            view?.showMarkups2(markup.data?.items ?: ArrayList())
        }

    companion object {
        /** The markup key of the business guide. */
        const val GUIDE_KEY = "businessGuide"
    }
}
