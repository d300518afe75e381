/*
 * Assigns a MyIdsPresenter bound to MyIdsView to a MyIdsFragment's mPresenter field.
 */
package myids

import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment
import myidspresenter.MyIdsPresenter

/** Sets the injected fields of MyIdsFragment. */
object MyIdsFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MyIdsFragment, presenter: MyIdsPresenter<MyIdsView>) {
        fragment.mPresenter = presenter
    }
}
