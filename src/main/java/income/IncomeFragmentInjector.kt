/*
 * Hands IncomeFragment its presenter by writing the fragment's mPresenter field directly; nothing
 * else is set.
 */
package income

import incomepresenter.IncomePresenter
import ir.mimelin.android.ui.income.self.view.IncomeFragment

/** Sets the injected fields of IncomeFragment. */
object IncomeFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: IncomeFragment, presenter: IncomePresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
