package mvp

import app.presenter.BasePresenter2

/**
 * A screen's presenter: the payment steps and the attach/detach steps of [BasePresenter2].
 * app.presenter.BasePresenter implements it.
 */
interface Presenter<V> : BasePresenter2<V>
