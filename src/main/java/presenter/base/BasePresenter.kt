/*
 * Names BasePresenter2 under this package without adding any members.
 */
package presenter.base

import app.presenter.BasePresenter2

interface BasePresenter<V> : BasePresenter2<V>
