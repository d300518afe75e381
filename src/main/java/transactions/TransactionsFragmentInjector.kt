/*
 * Writes the given TransactionsPresenter into TransactionsFragment's mPresenter field; @JvmStatic
 * lets Java callers invoke it as a static method.
 */
package transactions

import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import transactionspresenter.TransactionsPresenter

/** Sets the injected fields of TransactionsFragment. */
object TransactionsFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: TransactionsFragment, presenter: TransactionsPresenter<TransactionsView>) {
        fragment.mPresenter = presenter
    }
}
