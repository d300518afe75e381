package mvp

import app.presenter.BasePresenter2

/**
 * A screen's presenter: the payment steps of [BasePresenter2] and the attach/detach steps, under
 * the names the screens call them (attachView = attach = onAttach, detachView = detach =
 * onDetach). app.presenter.BasePresenter implements it.
 */
interface Presenter<V> : BasePresenter2<V> {

    fun attach(view: V)

    fun onAttach(view: V)

    fun detachView()

    fun detach()

    fun onDetach()
}
