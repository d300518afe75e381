package transferfinalize

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import recentpayment.RecentPaymentView
import recentpaymentpresenter.RecentPaymentPresenter

/** Sets the injected fields of MoneyTransferFinalizeFragment. */
object MoneyTransferFinalizeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MoneyTransferFinalizeFragment, presenter: RecentPaymentPresenter<RecentPaymentView>) {
        fragment.mPresenter = presenter
    }
}
