package app.guide

import app.presenter.BasePresenter2
import bottomsheet.MarkupsView

/**
 * ارائه دهنده راهنما
 */
interface GuidePresenter<V : MarkupsView> : BasePresenter2<V> {
    /** Loads the guide's markups for the view. */
    fun loadData()
}
