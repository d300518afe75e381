/*
 * Gives a WalletActivity its presenter by writing the activity's mPresenter field directly;
 * nothing else is set.
 */
package wallet

import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import walletpresenter.WalletPresenter

/** Sets the injected fields of WalletActivity. */
object WalletActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: WalletActivity, presenter: WalletPresenter<WalletView>) {
        activity.mPresenter = presenter
    }
}
