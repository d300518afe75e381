/*
 * Assigns a MoneyTransferPresenter typed to TransferView to a MoneyTransferActivity's mPresenter
 * field.
 */
package moneytransfer

import app.transfer.MoneyTransferPresenter
import app.ui.transfer.TransferView
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity

/** Sets the injected fields of MoneyTransferActivity. */
object MoneyTransferActivityInjector {
    /**
     * Java callers can call this as a plain static method.
     */
    @JvmStatic
    fun injectPresenter(activity: MoneyTransferActivity, presenter: MoneyTransferPresenter<TransferView>) {
        activity.mPresenter = presenter
    }
}
