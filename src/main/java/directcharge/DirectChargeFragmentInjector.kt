/*
 * Assigns the transaction presenter, typed over Any, to DirectChargeFragment's mPresenter; a later
 * call replaces any earlier presenter.
 */
package directcharge

import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment

/** Sets the injected fields of DirectChargeFragment. */
object DirectChargeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: DirectChargeFragment, presenter: TransactionPresenterImpl<Any>) {
        fragment.mPresenter = presenter
    }
}
