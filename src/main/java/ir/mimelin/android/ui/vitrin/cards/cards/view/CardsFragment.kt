/*
 * Shows a swipe-to-refresh list of debit cards filtered by the owns_the_card argument. It loads
 * them through the injected presenter and takes results back through the MainViewModelContract
 * callbacks, such as showCards, removeCard and the loading methods. Tapping a row opens a
 * bottom-sheet menu whose actions share the card text, open AddCardActivity for editing, or
 * confirm and request deletion. Add and edit screens report back through onActivityResult, which
 * patches the adapter in place instead of reloading. A scroll target asked for before the list is
 * filled is kept in pendingCardId and retried whenever showCards delivers a non-empty list.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cardspresenter.Presenter
import cardsview.CardsAdapter
import cardsview.MainViewModelContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.bottomsheet.BottomSheetBuilder
import cardsview.ConfirmDialog as PaymentView
import intents.ActivityHelper as IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import javax.inject.Inject
import app.ui.widgets.ItemClickTouchListener
import app.ui.widgets.OnItemClickListener
import model.MenuItemData
import app.view.ext.Logger

@AndroidEntryPoint
class CardsFragment : Hilt_CardsFragment() , MainViewModelContract {

	@Inject
	lateinit var mPresenter: Presenter<MainViewModelContract>
	private var adapter: CardsAdapter? = null
	/**
	 * Set once from the fragment arguments in onCreate; it is passed to every loadCards call and
	 * decides which added cards belong in this list.
	 */
	private var ownsTheCard = false
	/**
	 * Card id still waiting to be scrolled to; cleared only when scrollToCard finds a matching
	 * card.
	 */
	private var pendingCardId: String? = null
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * Holds only non-null lookups, so a view not found yet is searched again on the next call.
	 */
	private val viewCache = mutableMapOf<Int, View?>()

	companion object {
		// Request codes that onActivityResult uses to tell an added card from an edited one.
		const val REQUEST_ADD_CARD = 10354
		const val REQUEST_EDIT_CARD = 42156
	}

	/**
	 * The change is posted to the view's message queue, so it runs after pending work on that view
	 * rather than immediately.
	 */
	override fun showLoading() {
		(getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).post {
			(getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = true
		}
	}

	override fun hideLoading() {
		(getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
	}

	override fun showCards(cards: List<DebitCard>) {
		adapter?.clear()
		adapter?.addAll(cards)

		// An empty result shows the empty state and skips any pending scroll, leaving
		// pendingCardId set for a later load.
		if (cards.size == 0)
			showEmptyState()
		else {
			hideEmptyState()
			// If there was a deferred scroll requested before list loaded, consume it
			pendingCardId?.let { scrollToCard(it) }
		}
	}

	/**
	 * When the removed row was the last one, the empty state is shown without reloading from the
	 * presenter.
	 */
	override fun removeCard(position: Int) {
		adapter?.removeItem(position)
		if (adapter?.itemCount == 0)
			showEmptyState()
	}

	/**
	 * Results without extras count as failures and show a warning; cancelled results are ignored.
	 */
	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (resultCode == Activity.RESULT_OK) {

			if (data?.extras != null) {

				if (requestCode == REQUEST_ADD_CARD) {
					val card = data.getSerializableExtra("param_object") as DebitCard
					// A new card is added only if its ownership matches this list, so a card added
					// from the other tab does not appear here.
					if (card.isOwnsTheCard == ownsTheCard) {
						// The empty state is hidden while the adapter is still empty, before the
						// first card is inserted.
						if (adapter?.itemCount == 0) hideEmptyState()
						adapter?.addCard(card)
					}
				} else if (requestCode == REQUEST_EDIT_CARD) {
					val card = data.getSerializableExtra("param_object") as DebitCard?
					val position = data.getIntExtra("page", -1)
					// The position comes from the "page" extra set in showCardMenu; -1 means it
					// was missing, so nothing is updated.
					if (position != -1 && card != null)
						adapter?.updateCard(card, position)
				}
			} else {
				showWarningResource(R.string.msg_bad_process)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let {
			if (it.containsKey("owns_the_card")) {
				ownsTheCard = it.getBoolean("owns_the_card")
			}
		}
	}

	/**
	 * The presenter is detached and the cache cleared together, because cached views belong to the
	 * hierarchy being destroyed and must not be reused after it is recreated.
	 */
	override fun onDestroyView() {
		Logger.debug("BaseFragment onDestroyView")
		mPresenter.detach()
		viewCache.clear()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The presenter is attached before the superclass call runs.
		mPresenter.attach(this)
		super.onViewCreated(view, savedInstanceState)
	}

	override fun setUp(view: View) {

		(getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeResources(R.color.color_error, R.color.secondary, R.color.green500)

		(getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
			// A pull-to-refresh reloads the same ownership filter as the first load.
			mPresenter.loadCards(ownsTheCard)
		}

		(getCachedView(R.id.rv) as RecyclerView).addOnItemTouchListener(
			ItemClickTouchListener(activity, getCachedView(R.id.rv) as RecyclerView,
				object : OnItemClickListener {

					override fun onItemClick(view: View, position: Int) {
						adapter?.getCard(position)?.let { card ->
							showCardMenu(card, position)
						}
					}

					override fun onItemLongClick(view: View, position: Int) {}
				}))

		layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
		(getCachedView(R.id.rv) as RecyclerView).layoutManager = layoutManager
		// The adapter starts empty and is filled by showCards once loadCards returns.
		adapter = CardsAdapter(ArrayList(), getBaseActivity()!!)
		adapter?.let {
			(getCachedView(R.id.rv) as RecyclerView).adapter = adapter
		}

		setupLists()

		mPresenter.loadCards(ownsTheCard)
	}

	fun scrollToCard(id: String?) {
		// Defer scroll if not yet displayed in the list
		Logger.debug("BaseFragment , scrollToCard $id")
		// The target is stored first, so if the adapter is empty or has no match, showCards can
		// retry it later. Example: with ids a, b, c and id "c", pos reaches 2, the list scrolls
		// there and the target is cleared.
		pendingCardId = id
		var pos = 0
		adapter?.let { card ->
			if (id != null && id != "" && card.itemCount != 0) {
				val list = card.cards
				for (pair in list) {
					if (id == pair.id) {
						layoutManager?.smoothScrollToPosition(getCachedView(R.id.rv) as RecyclerView, null, pos)
						pendingCardId = null
						break
					}
					pos++
				}
			}
		}

		// Logs the matched index, or the card count when no card matched.
		Logger.debug("BaseFragment , scrollToCard pos = $pos")
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_cards, container, false)
	}

	fun showCardMenu(debitCard: DebitCard, position: Int) {

		BottomSheetBuilder(getBaseActivity()!!)
			.setItemClickListener(object : BottomSheetBuilder.OnItemClickListener {
				override fun onItemClick(i4: Int) {
					// Ids 1 and 3 are offered only when ownsTheCard is true, and 2 and 4 only when
					// it is false. Cases 3 and 4 both share the card text and warn when it is
					// null.
					when (i4) {
						1 -> {
							showWarningResource(R.string.msg_coming_soon)
						}

						2 -> {
							showWarningResource(R.string.msg_coming_soon)
						}

						3 -> {
							var valid = false
							val sShareText = debitCard.shareText
							if (sShareText != null) {
								share(sShareText)
							    valid = true
							}
							if (!valid)
								showWarningResource(R.string.msg_invalid_data)
						}

						4 -> {
							var valid = false
							val sShareText = debitCard.shareText
							if (sShareText != null) {
								share(sShareText)
								valid = true
							}
							if (!valid)
								showWarningResource(R.string.msg_invalid_data)
						}

						// Passes the row position as "page" so the edit result can update the same
						// row in onActivityResult.
						5 -> { // ویرایش
							startActivityForResult(
								IntentFactory.createIntent(requireActivity(), AddCardActivity::class.java, arrayOf())
									.putExtra("owns_the_card", ownsTheCard)
									.putExtra("page", position)
									.putExtra("param_object", debitCard)
									.setAction("action_edit"),
								REQUEST_EDIT_CARD)
						}

						// Deletion goes through a confirmation dialog rather than straight to the
						// presenter.
						6 -> { // حذف
							this@CardsFragment.confirmRemoveCard(debitCard, position)
						}
					}
				}
			})
			.addItem(
					MenuItemData(icon = R.drawable.ic_search_resources,
							title = if (ownsTheCard) R.string.btn_see_details else R.string.lbl_details,
							id = if (ownsTheCard) 1 else 2))
			.addItem(
					MenuItemData(icon = R.drawable.ic_copy_resources,
							title = if (ownsTheCard) R.string.lbl_copy_to_clipboard else R.string.btn_common_share,
							id = if (ownsTheCard) 3 else 4))
			.addItem(
					MenuItemData(icon = R.drawable.ic_edit_new_resources,
							title = R.string.btn_common_edit,
							id = 5))
			.addItem(
					MenuItemData(R.color.color_error,
							R.color.color_error,
							R.drawable.ic_delete,
							R.string.btn_common_delete,
							6))
			.show()
	}

	fun confirmRemoveCard(debitCard: DebitCard, position: Int) {

		PaymentView(getBaseActivity()!!)
			.setMessage(getString(R.string.remove_card_confirmation, debitCard.cardNumber))
			.setPositiveButton(R.string.btn_common_delete)
			.setOnPositiveClickListener(object : PaymentView.PositiveClickListener {
				override fun onConfirm() {
					// The presenter is asked to delete the card only after the positive button is
					// pressed.
					mPresenter.deleteCard(debitCard, position)
				}
			})
			.show()
	}

	fun hideEmptyState() {
		(getCachedView(R.id.emptyState) as LinearLayout).visibility = View.GONE
	}

	fun setupLists() {}

	fun showEmptyState() {
		(getCachedView(R.id.emptyState) as LinearLayout).visibility = View.VISIBLE
	}

	fun getCachedView(id: Int): View? {
		var v = viewCache[id]
		if (v == null) {
			v = getView()?.findViewById(id)
			if (v != null) viewCache[id] = v
		}
		return v
	}
}
