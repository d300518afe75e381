package ir.mimelin.android.ui.vitrin.cards.myCards.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment
import uc.FragmentMyCardsBinding
import javax.inject.Inject
import mycardspresenter.MyCardsPresenter

/**
 * The "my cards" tab of the cards hub: the user's own bank cards, in a card list.
 */
@AndroidEntryPoint
class MyCardsFragment : Hilt_MyCardsFragment() {

    /** Set by the app's component: the presenter of the payments started from the cards. */
    @Inject
    lateinit var mPresenter: MyCardsPresenter<Any>

    private val cards: CardsFragment?
        get() = childFragmentManager.findFragmentById(R.id.my_cards_container) as? CardsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyCardsBinding.inflate(inflater, container, false).root

    override fun setUp(view: View) {
        if (cards == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.my_cards_container, CardsFragment().apply { arguments = bundleOf("owns_the_card" to true) })
                .commitNow()
        }
    }

    /** Reloads the cards, e.g. after one was added. */
    fun refresh() {
        cards?.takeIf { it.isAdded }?.mPresenter?.loadCards(true)
    }

    fun hideEmptyState() {
        cards?.takeIf { it.view != null }?.hideEmptyState()
    }

    fun scrollToCard(id: String?) {
        cards?.scrollToCard(id)
    }

    companion object {
        fun newInstance() = MyCardsFragment()
    }
}
