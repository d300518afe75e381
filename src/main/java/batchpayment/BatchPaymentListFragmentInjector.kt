/*
 * Gives BatchPaymentListFragment its transaction presenter by assigning the fragment's mPresenter
 * field directly.
 */
package batchpayment

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment

/** Sets the injected fields of BatchPaymentListFragment. */
object BatchPaymentListFragmentInjector {
    /**
     * Java callers can call it as a static method.
     */
    @JvmStatic
    fun injectPresenter(fragment: BatchPaymentListFragment, presenter: TransactionPresenterImpl<Any>) {
        fragment.mPresenter = presenter
    }
}
