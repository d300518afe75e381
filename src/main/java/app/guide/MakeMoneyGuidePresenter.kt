/*
 * Presents the make-money guide. loadData fetches the markup keyed "makeMoneyGuide" on the io
 * scheduler and delivers it on the ui scheduler, then hands its items to the view's showMarkups2.
 * The subscription is added to compositeDisposable. resetForm runs the base reset and then loads
 * again.
 */
package app.guide

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import bottomsheet.MarkupsView
import database.DataManager
import markup.Markup
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * ارائه دهنده راهنمای کسب درآمد
 */
class MakeMoneyGuidePresenter<GL : MarkupsView> constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<GL>(dataManager, schedulerProvider, compositeDisposable), GuidePresenter<GL> {

    /**
     * بارگیری راهنمای کسب درآمد
     */
    override fun loadData() {
        val source = dataManager.fetchMarkup("makeMoneyGuide")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(
            source.subscribeWith(object : NetworkObserver<Markup>(view, false, false, false) {
                override fun onSuccess(result: Markup?) {
                    // A null result, an unsuccessful result or missing data each return quietly,
                    // leaving the view unchanged.
                    if (result == null)
                        return
                    if (!result.isSuccess)
                        return
                    if (result.data == null)
                        return

                    // If the view has been detached by the time the result arrives, the result is
                    // dropped.
                    view?.run {
                        showMarkups2(result.data?.items!!)
                    }
                }
            })
        )
    }

    override fun resetForm() {
        super.resetForm()
        // Reloading after the base reset puts the guide's markups back on the view.
        loadData()
    }
}
