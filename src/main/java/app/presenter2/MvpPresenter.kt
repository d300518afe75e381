/*
 * Presenter contract that adds nothing beyond BasePresenter2 for view type V.
 */
package app.presenter2

import app.presenter.BasePresenter2

interface MvpPresenter<V> : BasePresenter2<V> {


}
