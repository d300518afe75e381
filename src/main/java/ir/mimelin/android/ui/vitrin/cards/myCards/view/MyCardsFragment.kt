/*
 * Lays out a RecyclerView of the user's IBANs above a container for a child CardsFragment, built
 * in setUp with "owns_the_card" set to true. The presenter is attached in setUp and detached in
 * onDestroyView; each onResume and each confirmed delete reloads the IBANs through showIbans,
 * which refills the adapter and the position lookup list. refresh, hideEmptyState and scrollToCard
 * forward to the child cards fragment when it exists.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.view

import adapters.ShebaAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.ItemClickTouchListener
import app.ui.widgets.OnItemClickListener
import cardsview.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment
import items.PickerItem
import models.IbanItem
import uc.FragmentMyCardsBinding
import javax.inject.Inject
import mycardspresenter.MyCardsPresenter

/**
 * The "my cards" tab of the cards hub: the IBANs on the user's profile (a tap on one offers to
 * delete it), and below them the user's own bank cards, in a card list.
 */
@AndroidEntryPoint
class MyCardsFragment : Hilt_MyCardsFragment() {

    /** Set by the app's component: the presenter of the payments started from the cards. */
    @Inject
    lateinit var mPresenter: MyCardsPresenter<Any>

    /**
     * Looked up on every use instead of held, so after the fragment is recreated the restored
     * child is found; it is null until setUp has added it.
     */
    private val cards: CardsFragment?
        get() = childFragmentManager.findFragmentById(R.id.my_cards_container) as? CardsFragment

    /**
     * Holds the last loaded IBANs in adapter order, so a tapped position maps back to its entry;
     * empty until the first load, when taps do nothing.
     */
    private var ibans: List<IbanItem> = emptyList()
    private lateinit var ibanAdapter: ShebaAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        ibanAdapter = ShebaAdapter(arrayListOf(), context)
        val ibanList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ibanAdapter
        }
        ibanList.addOnItemTouchListener(ItemClickTouchListener(context, ibanList, object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // getOrNull ignores a position outside the list, and an item with a null iban
                // opens no dialog.
                ibans.getOrNull(position)?.iban?.let { confirmRemoveIban(it) }
            }

            override fun onItemLongClick(view: View, position: Int) {}
        }))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ibanList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the cards part all the height left after the IBAN list
            // takes what it needs.
            addView(FragmentMyCardsBinding.inflate(inflater, this, false).root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        // Skipped when the child already exists, for example restored with the fragment, so it is
        // not replaced by a new one; commitNow makes it findable as soon as setUp returns.
        if (cards == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.my_cards_container, CardsFragment().apply { arguments = bundleOf("owns_the_card" to true) })
                .commitNow()
        }
    }

    /** The IBANs are read each time the tab comes into view, e.g. after one was added. */
    override fun onResume() {
        super.onResume()
        // Runs on each resume, so an IBAN added on another screen shows up when this tab returns
        // into view.
        mPresenter.loadIbans(::showIbans)
    }

    override fun onDestroyView() {
        // Detached before the view goes away; setUp attaches again when a new view is built.
        mPresenter.detach()
        super.onDestroyView()
    }

    private fun showIbans(list: List<IbanItem>) {
        // Stored before the adapter is filled, so tap positions and shown rows come from the same
        // list.
        ibans = list
        ibanAdapter.setItems(ArrayList(list.map {
            // Each row reads "bank - owner" with the IBAN as its hint, for example "BankA - Sara"
            // over her IBAN; the logo is taken from the card number.
            PickerItem(text = "${it.bankName} - ${it.accountOwner}", icon = DebitCard.getBankLogo(it.cardNumber), hint = it.iban,
                hintFont = R.font.regular, bg = R.color.colorGrade7, textMaxLines = 2)
        }))
    }

    private fun confirmRemoveIban(iban: String) {
        ConfirmDialog(requireContext())
            .setMessage(getString(R.string.remove_sheba_confirmation, iban))
            .setPositiveButton(R.string.btn_common_delete)
            .setOnPositiveClickListener(object : ConfirmDialog.PositiveClickListener {
                override fun onConfirm() {
                    // After the delete returns, the IBANs are loaded again so the removed one
                    // leaves the list.
                    mPresenter.deleteIban(iban) { mPresenter.loadIbans(::showIbans) }
                }
            })
            .show()
    }

    /** Reloads the cards, e.g. after one was added. */
    fun refresh() {
        // Does nothing when the child is missing or not added, since its presenter is only usable
        // then.
        cards?.takeIf { it.isAdded }?.mPresenter?.loadCards(true)
    }

    fun hideEmptyState() {
        // Requires the child's view to exist, as hiding the empty state works on that view.
        cards?.takeIf { it.view != null }?.hideEmptyState()
    }

    fun scrollToCard(id: String?) {
        // Passes the id on unchanged, null included; with no child nothing happens.
        cards?.scrollToCard(id)
    }

    companion object {
        /**
         * Makes the tab with no arguments; the presenter comes from injection on attach.
         */
        fun newInstance() = MyCardsFragment()
    }
}
