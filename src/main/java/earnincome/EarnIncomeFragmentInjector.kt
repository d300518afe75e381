/*
 * Assigns the earn-income presenter, typed to the markups view, to EarnIncomeFragment's mPresenter
 * through a static function that Java callers can reach directly.
 */
package earnincome

import bottomsheet.MarkupsView
import earnincomepresenter.EarnIncomePresenter
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment

/** Sets the injected fields of EarnIncomeFragment. */
object EarnIncomeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: EarnIncomeFragment, presenter: EarnIncomePresenter<MarkupsView>) {
        fragment.mPresenter = presenter
    }
}
