/*
 * Writes the given SelectSourceBankPresenter into SelectSourceBankFragment's mPresenter field;
 * @JvmStatic lets Java callers invoke it as a static method.
 */
package sourcebank

import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment

/** Sets the injected fields of SelectSourceBankFragment. */
object SelectSourceBankFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: SelectSourceBankFragment, presenter: SelectSourceBankPresenter<BankListView>) {
        fragment.mPresenter = presenter
    }
}
