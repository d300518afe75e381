package profitdonation

import app.account.AccountPresenter
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment

/** Sets the injected fields of ProfitDonationFragment. */
object ProfitDonationFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: ProfitDonationFragment, presenter: AccountPresenter) {
        fragment.mPresenter = presenter
    }
}
