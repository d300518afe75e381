package app.transaction.presenter

import app.presenter.BasePresenter2

/**
 * Declares no members of its own; everything comes from BasePresenter2.
 */
interface TransactionPresenter<V> : BasePresenter2<V>{

}
