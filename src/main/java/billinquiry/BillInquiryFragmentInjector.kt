/*
 * Assigns a transaction presenter built elsewhere to the fragment's mPresenter field; JvmStatic
 * lets Java callers invoke it without INSTANCE.
 */
package billinquiry

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment

/** Sets the injected fields of BillInquiryFragment. */
object BillInquiryFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: BillInquiryFragment, presenter: TransactionPresenterImpl<Any>) {
        fragment.mPresenter = presenter
    }
}
