/*
 * Hands a built presenter to MoneyTransferInitiateFragment by writing its mPresenter field
 * directly, with no lifecycle work of its own.
 */
package transferinitiate

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import transferinitiatepresenter.MoneyTransferInitiatePresenter

/** Sets the injected fields of MoneyTransferInitiateFragment. */
object MoneyTransferInitiateFragmentInjector {
    /**
     * JvmStatic lets Java callers use this as a static method.
     */
    @JvmStatic
    fun injectPresenter(fragment: MoneyTransferInitiateFragment, presenter: MoneyTransferInitiatePresenter<MoneyTransferInitiateView>) {
        fragment.mPresenter = presenter
    }
}
