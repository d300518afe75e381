/*
 * Assigns a transaction presenter built elsewhere to the fragment's mPresenter field; JvmStatic
 * lets Java callers invoke it without INSTANCE.
 */
package billservices

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment

/** Sets the injected fields of BillServiceFragment. */
object BillServiceFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: BillServiceFragment, presenter: TransactionPresenterImpl<Any>) {
        fragment.mPresenter = presenter
    }
}
