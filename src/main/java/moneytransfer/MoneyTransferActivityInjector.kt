package moneytransfer

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity

/** Sets the injected fields of MoneyTransferActivity. */
object MoneyTransferActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: MoneyTransferActivity, presenter: TransactionPresenterImpl<Any>) {
        activity.mPresenter = presenter
    }
}
