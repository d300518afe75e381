package myitems

import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import myitemspresenter.MyItemsPresenter

/** Sets the injected fields of MyItemsFragment. */
object MyItemsFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MyItemsFragment, presenter: MyItemsPresenter<MyItemsView>) {
        fragment.mPresenter = presenter
    }
}
