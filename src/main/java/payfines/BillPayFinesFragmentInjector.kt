/*
 * Sets BillPayFinesFragment's mPresenter to a fines payment presenter whose view type is Any.
 */
package payfines

import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment

/** Sets the injected fields of BillPayFinesFragment. */
object BillPayFinesFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: BillPayFinesFragment, presenter: BillPayFinesPresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
