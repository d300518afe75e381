/*
 * Gives a WithdrawalActivity its presenter by writing the activity's mPresenter field directly; no
 * other field is set.
 */
package withdrawal

import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity
import withdrawalpresenter.WithdrawalPresenter

/** Sets the injected fields of WithdrawalActivity. */
object WithdrawalActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: WithdrawalActivity, presenter: WithdrawalPresenter<WithdrawalView>) {
        activity.mPresenter = presenter
    }
}
