/*
 * Assigns a MyCardsPresenter with view type Any to a MyCardsFragment's mPresenter field.
 */
package mycards

import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment
import mycardspresenter.MyCardsPresenter

/** Sets the injected fields of MyCardsFragment. */
object MyCardsFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: MyCardsFragment, presenter: MyCardsPresenter<Any>) {
        fragment.mPresenter = presenter
    }
}
