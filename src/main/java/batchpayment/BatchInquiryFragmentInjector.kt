/*
 * Gives BatchInquiryFragment its transaction presenter by assigning the fragment's mPresenter
 * field.
 */
package batchpayment

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment

/** Sets the injected fields of BatchInquiryFragment. */
object BatchInquiryFragmentInjector {
    /**
     * Java callers can call it as a static method.
     */
    @JvmStatic
    fun injectPresenter(fragment: BatchInquiryFragment, presenter: TransactionPresenterImpl<Any>) {
        fragment.mPresenter = presenter
    }
}
