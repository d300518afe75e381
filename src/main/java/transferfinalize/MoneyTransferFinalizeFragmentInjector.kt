/*
 * Writes the given MoneyTransferFinalizePresenter, typed to MoneyTransferFinalizeView, into
 * MoneyTransferFinalizeFragment's mPresenter field; @JvmStatic lets Java callers invoke it as a
 * static method.
 */
package transferfinalize

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import transferfinalizepresenter.MoneyTransferFinalizePresenter

/** Sets the injected fields of MoneyTransferFinalizeFragment. */
object MoneyTransferFinalizeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MoneyTransferFinalizeFragment, presenter: MoneyTransferFinalizePresenter<MoneyTransferFinalizeView>) {
        fragment.mPresenter = presenter
    }
}
