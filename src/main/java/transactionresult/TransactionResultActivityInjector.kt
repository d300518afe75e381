/*
 * Writes a MobileNetPresenter, which has no view type parameter, into TransactionResultActivity's
 * mPresenter field through a JVM-static call.
 */
package transactionresult

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import presenters.MobileNetPresenter

/** Sets the injected fields of TransactionResultActivity. */
object TransactionResultActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: TransactionResultActivity, presenter: MobileNetPresenter) {
        activity.mPresenter = presenter
    }
}
