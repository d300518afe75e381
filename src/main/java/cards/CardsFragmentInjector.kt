/*
 * Assigns a CardsPresenter built elsewhere to the fragment's mPresenter field; JvmStatic lets Java
 * callers invoke it without INSTANCE.
 */
package cards

import cardspresenter.CardsPresenter
import cardsview.MainViewModelContract
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment

/** Sets the injected fields of CardsFragment. */
object CardsFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: CardsFragment, presenter: CardsPresenter<MainViewModelContract>) {
        fragment.mPresenter = presenter
    }
}
