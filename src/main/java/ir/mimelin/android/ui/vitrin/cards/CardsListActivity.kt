/*
 * Hosts three tabs (sourceBankFragment, myItemsFragment, myCardsFragment) and a floating two-row
 * menu anchored to the tab host's floating button. onCreate builds that menu, adds the tabs, then
 * picks the starting tab from intent extras or from a widget click. Each menu button toggles the
 * host button and starts its add screen after a short delay. Those results return through
 * onActivityResult, where the request code decides whether the cards fragment refreshes or hides
 * its empty state. Money transfer results arrive through a registered launcher and switch to the
 * my-items tab instead.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout

import mvp.Presenter

import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import intents.ActivityHelper as IntentFactory

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.utils.EmitExpandableTransformationBehavior
import ir.mimelin.android.widget.MyItemsCardView

import javax.inject.Inject

import app.payment2.PaymentView

import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.padding

/**
 * Relies on the Hilt-generated base for injection, so mPresenter is usable only after
 * super.onCreate; fabToggleAction and pageChangeAction override hooks declared by the supertype.
 */
@AndroidEntryPoint
class CardsListActivity : Hilt_CardsListActivity() {
    companion object

    /**
     * The fragments are created once with the activity, so the tab instances added in onCreate are
     * the same objects the result handlers refresh later.
     */
    private val myCardsFragment = MyCardsFragment.newInstance()
    private val myItemsFragment = MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CARDS)
    private val sourceBankFragment = SelectSourceBankFragment.create()
    @Inject
    lateinit var mPresenter: Presenter<PaymentView>
    lateinit var container: LinearLayout
    lateinit var fabCard: FloatingActionButton
    lateinit var fabSheba: FloatingActionButton
    /**
     * Delegates to ToggleFabAction, which flips the expanded state and ignores the Int argument.
     */
    private val fabAction: (FloatingActionButton, Int) -> Unit = ToggleFabAction::toggleFab
    private val pageChangeListener: (Int) -> Unit = {
        sourceBankFragment.updateContinueMargin(it)
    }

    /**
     * Registered during field initialisation, which meets the rule that result launchers are
     * registered before the activity is started; only openMoneyTransfer launches it.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onAddTransactionResult
    )

    /**
     * Cancelled results are ignored. On success it switches to the my-items tab even when the
     * extra is missing or is not a Transaction; the as? cast then yields null and showTransaction
     * is skipped.
     */
    private fun onAddTransactionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val transaction = result.data?.getSerializableExtra("EXTRA_TRANSACTION") as? Transaction
            showMyItemsTab()
            transaction?.let { showTransaction(it) }
        }
    }

    /**
     * Toggles the tab host button first, then posts the launch 200 ms later on that view, so the
     * toggle is applied before AddCardActivity opens; the clicked view argument is not used.
     */
    private fun onCardFabClick(view: View) {
        with(tabHost.floatingActionButton!!) {
            setExpanded(!isExpanded)
            isActivated = isExpanded
        }
        tabHost.floatingActionButton!!.postDelayed({
            startAddCardActivity()
        }, 200)
    }

    private fun startAddCardActivity() {
        val intent = IntentFactory.createIntent(this, AddCardActivity::class.java, emptyArray())
        // Request code 12385 is matched in onActivityResult, where a successful result refreshes
        // myCardsFragment.
        intent.putExtra("owns_the_card", true)
        startActivityForResult(intent, 12385)
    }

    /**
     * Same sequence as onCardFabClick, but for AddShebaActivity.
     */
    private fun onShebaFabClick(view: View) {
        with(tabHost.floatingActionButton!!) {
            setExpanded(!isExpanded)
            isActivated = isExpanded
        }
        tabHost.floatingActionButton!!.postDelayed({
            startAddShebaActivity()
        }, 200)
    }

    private fun startAddShebaActivity() {
        // Request code 12486 makes a successful result call myCardsFragment.hideEmptyState.
        startActivityForResult(IntentFactory.createIntent(this, AddShebaActivity::class.java, emptyArray()), 12486)
    }

    fun showMyItemsTab() {
        // Index 1 is the second tab added in onCreate, myItemsFragment, which is then refreshed.
        tabHost.viewPager.currentItem = 1
        myItemsFragment.refresh()
    }

    fun openMoneyTransfer() {
        val intent = Intent(this, MoneyTransferActivity::class.java)
        activityLauncher.launch(intent)
    }

    /**
     * Only RESULT_OK results are acted on. Codes 48654 and 48696 are not started from this class
     * but are handled like 12486 and 12385.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                12486, 48654 -> {
                    myCardsFragment.hideEmptyState()
                }

                12385, 48696 -> myCardsFragment.refresh()

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, where the Hilt base injects mPresenter; reading the lateinit
        // earlier throws.
        registerPresenter(mPresenter)
        mPresenter.attach(this)

        // Floating menu with the add-card and add-sheba actions, anchored to the tab host's button
        fun create() {
            // The cast assumes the tab host root is a CoordinatorLayout, which the anchor and
            // behavior params below need. The lateinit container and both FAB fields are first
            // assigned in this block, so they cannot be read before onCreate.
            val root = tabHost.root as CoordinatorLayout
            container = root.context.verticalLayout {
                padding = dip(8)
                // Starts invisible; it is attached with an expandable-transformation behavior
                // anchored to the host button.
                visibility = View.INVISIBLE

                fabCard = view<FloatingActionButton> {
                    // All elevation sources are zeroed so the mini buttons draw flat inside the
                    // menu.
                    compatElevation = 0f
                    translationZ = 0f
                    elevation = 0f
                    setImageResource(R.drawable.icon_space)
                    size = FloatingActionButton.SIZE_MINI

                }
                // Each row pairs a mini button with its label, both vertically centred.
                addView(horizontalLayout {
                    addView(fabCard, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_VERTICAL })
                    addView(textView {
                        setText(R.string.add_bank_card)
                    }, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_VERTICAL })
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                fabSheba = view<FloatingActionButton> {
                    compatElevation = 0f
                    translationZ = 0f
                    elevation = 0f
                    setImageResource(R.drawable.ic_sheba_card)
                    size = FloatingActionButton.SIZE_MINI
                }
                addView(horizontalLayout {
                    addView(fabSheba, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_VERTICAL })
                    addView(textView {
                        setText(R.string.add_sheba_card)
                    }, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER_VERTICAL })
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                fabCard.setOnClickListener { onCardFabClick(it) }
                fabSheba.setOnClickListener { onShebaFabClick(it) }
            }

            // Margins come from the host button's current size. With a 168 px tall button at
            // density 3, bottomMargin is 168 + 240 = 408 px. With right 1000 and width 168,
            // leftMargin is 1000 + 84 = 1084 px. The values are read once here, so later size
            // changes are not reflected.
            container.layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.NO_GRAVITY
                bottomMargin =
                    tabHost.floatingActionButton!!.height + root.dip(80)
                leftMargin =
                    tabHost.floatingActionButton!!.right + (tabHost.floatingActionButton!!.width / 2)
                anchorId = tabHost.floatingActionButton!!.id
                anchorGravity = Gravity.TOP or Gravity.RIGHT
                behavior = EmitExpandableTransformationBehavior(root.context)
            }

            root.addView(container)
        }
        create()

        // The add order fixes the indexes used elsewhere: 0 source bank, 1 my items (see
        // showMyItemsTab), 2 my cards.
        tabHost.addTab(sourceBankFragment, R.string.select_source_bank)
        tabHost.addTab(myItemsFragment, R.string.my_previous_payment)
        tabHost.addTab(myCardsFragment, R.string.my_cards_title, true)
        // This default title stays if the intent has no title extra or reading it throws.
        tabHost.setToolbarTitle(getString(R.string.cards_list))
        intent?.let {
            try {
                tabHost.setToolbarTitle(
                    it.getStringExtra("title") ?: getString(R.string.cards_list))
            } catch (_: Exception) {
            }
            // The page extra is a string: "2" selects tab 2, while a missing extra or text such as
            // "x" (NumberFormatException) falls back to 0.
            val pos = try {
                it.getStringExtra("page")?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            tabHost.selectTab(pos)
        }


        // A widget click overrides the tab chosen above with extra_position (default 0). Scrolling
        // to extra_id happens only for a positive position whose fragment is a MyCardsFragment,
        // and extra_id may be null.
        if ("widget_click" == intent.action) {

            val extra_card_id = intent.getStringExtra("extra_id")
            val extra_card_pos = intent.getIntExtra("extra_position", 0)
            tabHost.selectTab(extra_card_pos)
            if (extra_card_pos > 0) (tabHost.getFragmentAt(extra_card_pos) as? MyCardsFragment)
                ?.scrollToCard(extra_card_id)
        }
    }

    /**
     * Both hooks return the lambdas held in fields, so the same instances are handed out on every
     * call.
     */
    override fun fabToggleAction(): (FloatingActionButton, Int) -> Unit = fabAction
    override fun pageChangeAction(): (Int) -> Unit = pageChangeListener

}
