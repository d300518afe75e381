/*
 * Shows a charity store's donation screen with three cards (profit gift, income donation and a
 * monthly recurrent order) and lets the user switch the first two on or off. onCreateView builds
 * the app bar and card layout, then setUp binds the store from the navigation arguments, sends its
 * shop id to the view model, wires the card buttons and starts collecting two view model flows.
 * donationState feeds handleState, which restyles every card and clears the loading flag.
 * toggleResult restyles the card named by selectedType and then asks for fresh state again. The
 * click handlers set selectedType before sending SubmitDonation so that the later toggle result is
 * applied to the right card.
 */
package ir.mimelin.android.ui.vitrin.charities.profitDonation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.profit.view.AppBarUi
import app.profit.view.createAppBar
import ui.base.Navigator
import charity.CharityEvent
import dagger.hilt.android.AndroidEntryPoint
import app.account.AccountPresenter
import donation.ProfitDonationFragmentArgs
import donation.ProfitDonationFragmentDirections
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapTheme
import colors.getColorRes as getResColor
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import charity.GiveawayGetResponse
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import widget.ProfitDonationLayout
import widget.ProfitDonationLayoutFactory

/**
 * Hilt-injected fragment that also acts as the Navigator given to CharityViewModel in setUp, so
 * the view model can call back into it.
 */
@AndroidEntryPoint
class ProfitDonationFragment : Hilt_ProfitDonationFragment(), Navigator {

    private val args by navArgs<ProfitDonationFragmentArgs>()

    private val viewModel: CharityViewModel by viewModels()

    @Inject
    lateinit var mPresenter: AccountPresenter

    private lateinit var layout: ProfitDonationLayout

    private lateinit var mToolbar: AppBarUi

    /**
     * Store taken from the navigation arguments; when it or its shopId is null, no state is
     * requested and every click handler does nothing.
     */
    private var charityStore: Store? = null

    private lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * Collector of toggleResult, kept so that a repeated setUp cancels the old collector instead
     * of stacking a second one.
     */
    private var loadJob: Job? = null

    /**
     * True from setUp until the first handleState call; while true, the profit and income clicks
     * are ignored so that no request is built from empty card state.
     */
    private var loading = true

    /**
     * Card the last toggle click was for: 1 is profit, 2 is income, and 0 (no click yet) matches
     * no branch in the toggleResult collector.
     */
    private var selectedType: Int = 0

    /**
     * Last server items for each card; the click handlers read them to decide whether a
     * confirmation sheet is needed, and the recurrent buttons pass the details on when navigating.
     */
    private var profitState: GiveawayGetResponse.Profit? = null
    private var incomeState: GiveawayGetResponse.Income? = null
    private var recurrentState: GiveawayGetResponse.Details? = null

    /**
     * Set in handleState only when the matching item's enabled flag is non-null.
     */
    private var incomeCode: String? = null
    private var profitCode: String? = null

    /**
     * These hold the item's selected flag, not its enabled flag, as assigned in handleState.
     */
    private var profitEnabled: Boolean? = null
    private var incomeEnabled: Boolean? = null

    /**
     * layout must be created here because setUp reads its cards; the presenter is attached here
     * and detached in onDestroyView, so the two stay paired with the view's lifetime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = ProfitDonationLayoutFactory.create(requireContext())
        mPresenter.attach(this)

        mToolbar = requireContext().createAppBar(
            title = R.string.give_profit_donation,
            onBackClick = { findNavController().popBackStack() },
            secondaryIcon = R.drawable.ic_new_info,
            onSecondaryIconClick = {
                viewModel.onGuideClick()
                mPresenter.showGuide("charityDonation")
            },
        )

        // Root column with the app bar on top and the donation layout filling the rest of the
        // height.
        return LinearLayout(requireContext().wrapTheme(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(
                mToolbar.root,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            addView(
                layout.root,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    // 12dp turned into pixels by hand, for example 24px on a screen with density
                    // 2.0; the cast drops any fraction.
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                }
            )
        }
    }

    /**
     * Detach comes before super so the presenter lets go of the fragment while its view still
     * exists.
     */
    override fun onDestroyView() {
        mPresenter.detach()
        super.onDestroyView()
    }

    /**
     * loading is reset first so clicks stay blocked until this view receives its first donation
     * state.
     */
    override fun setUp(view: View) {
        loading = true
        viewModel.setNavigator(this)
        confirmBottomSheet = requireContext().createConfirmSheet()

        charityStore = args.store
        // Sending the shop id through the events channel is what starts the first load; the answer
        // comes back through donationState.
        charityStore?.let { store ->
            layout.bindStore(store)
            store.shopId?.let { shopId ->
                lifecycleScope.launchWhenCreated {
                    viewModel.events.send(CharityEvent.SendShopId(shopId))
                }
            }
        }

        // Both recurrent buttons open the same recurrent editor; only the profit and income
        // buttons send toggle requests.
        layout.profitCard.actionButton.setOnClickListener(::onProfitDonateClick)
        layout.incomeCard.actionButton.setOnClickListener(::onIncomeDonateClick)
        layout.recurrentCard.extraButton.setOnClickListener(::onRecurrentPrimaryClick)
        layout.recurrentCard.actionButton.setOnClickListener(::onRecurrentSecondaryClick)

        // Collected on the view lifecycle only while resumed; collectLatest drops a handleState
        // pass that is still running when a newer response arrives, and null responses are
        // skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.donationState.collectLatest { response ->
                response?.let { handleState(it) }
            }
        }

        // Unlike the collector above, this one runs on the fragment's lifecycle, so it can outlive
        // a view; the cancel keeps a single collector.
        loadJob?.cancel()
        loadJob = lifecycleScope.launchWhenResumed {
            viewModel.toggleResult.collectLatest { pair ->
                if (pair != null) {
                    // first says whether the toggle worked and second whether the donation is now
                    // on; only a successful result restyles a card, with a green or purple stroke
                    // when on and the gray stroke when off.
                    val state = pair.first
                    val isEnabled = pair.second

                    if (state) {
                        when (selectedType) {
                            // profit
                            1 -> {
                                if (isEnabled) {
                                    layout.profitCard.setStyle(
                                        stroke = Color.parseColor("#6687E5BF"),
                                        background = requireContext().getResColor(R.color.white90),
                                    )
                                } else {
                                    layout.profitCard.setStyle(
                                        stroke = requireContext().getResColor(R.color.gray_stroke),
                                        background = requireContext().getResColor(R.color.white90),
                                    )
                                }
                            }
                            // income
                            2 -> {
                                if (isEnabled) {
                                    layout.incomeCard.setStyle(
                                        stroke = Color.parseColor("#E2D2FC"),
                                        background = Color.parseColor("#809651F5"),
                                    )
                                } else {
                                    layout.incomeCard.setStyle(
                                        stroke = requireContext().getResColor(R.color.gray_stroke),
                                        background = Color.parseColor("#809651F5"),
                                    )
                                }
                            }
                        }
                    }

                    // fetch latest data
                    lifecycleScope.launchWhenResumed {
                        // Runs for every non-null result, even a failed one, so the cards are
                        // rebuilt from server state through donationState and handleState.
                        charityStore?.shopId?.let {
                            lifecycleScope.launchWhenCreated {
                                viewModel.events.send(CharityEvent.SendShopId(shopId = it))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the three cards from one response in a fixed order and ends the loading phase. Each
     * card is set up with its text, amount and icon, and is then styled from the enabled and
     * selected flags; a missing item gets only the background.
     */
    private fun handleState(response: GiveawayGetResponse.Response) {
        // Profit
        response.items?.profit?.let { profit ->
            profitState = profit
            profitEnabled = profit.selected
            layout.profitCard.apply {
                setup(
                    header = R.string.received_profit,
                    description = getString(R.string.profit_donated_to_charity_description),
                    fee = profit.amount?.value ?: 0,
                    icon = R.drawable.ic_profit_gift
                )
                setDescriptionAsHtml(false)

                // Style depends on both flags. If enabled is null, the card keeps its setup look.
                // If enabled is false, only the background is set. If enabled is true and selected
                // is true, the card is activated with a highlight stroke and the selected icon; if
                // selected is false, it gets the plain icon. If selected is null, no style is
                // applied.
                val enabled = profit.enabled
                if (enabled != null) {
                    profitCode = profit.code
                    if (enabled) {
                        val selected = profit.selected
                        if (selected != null) {
                            if (selected) {
                                setActive(true)
                                setStyle(
                                    stroke = Color.parseColor("#6687E5BF"),
                                    background = requireContext().getResColor(R.color.white90),
                                    icon = R.drawable.ic_profit_gift_selected
                                )
                            } else {
                                setStyle(
                                    background = requireContext().getResColor(R.color.white90),
                                    icon = R.drawable.ic_profit_gift
                                )
                            }
                        }
                    } else {
                        setStyle(
                            background = requireContext().getResColor(R.color.white90),
                        )
                    }
                }
            }
        } ?: run {
            layout.profitCard.setStyle(
                background = requireContext().getResColor(R.color.white90),
            )
        }

        // Income
        response.items?.income?.let { income ->
            incomeState = income
            incomeEnabled = income.selected
            layout.incomeCard.apply {
                setup(
                    header = R.string.charity_donation,
                    description = getString(R.string.income_donated_to_charity_description),
                    fee = income.amount?.value ?: 0,
                    icon = R.drawable.ic_coins
                )
                setDescriptionAsHtml(false)

                val enabled = income.enabled
                if (enabled != null) {
                    incomeCode = income.code
                    if (enabled) {
                        val selected = income.selected
                        if (selected != null) {
                            if (selected) {
                                setActive(true)
                                setStyle(
                                    stroke = Color.parseColor("#E2D2FC"),
                                    background = Color.parseColor("#809651F5"),
                                    icon = R.drawable.ic_coins_selected
                                )
                            } else {
                                setStyle(
                                    background = Color.parseColor("#809651F5"),
                                    icon = R.drawable.ic_coins
                                )
                            }
                        }
                    } else {
                        setStyle(
                            background = Color.parseColor("#809651F5"),
                        )
                    }
                }
            }
        } ?: run {
            layout.incomeCard.setStyle(
                background = Color.parseColor("#809651F5"),
            )
        }

        // Recurrent
        response.recurrent?.let { recurrent ->
            recurrentState = recurrent.details
            layout.recurrentCard.apply {
                // fee is the recurrent limit and value the current amount, both defaulting to 0;
                // the description is built from HTML with the store title, which can be null.
                setup(
                    header = R.string.monthly_charity_order,
                    description = getString(R.string.recurrent_charity_, charityStore?.title),
                    fee = recurrent.details?.limit ?: 0,
                    icon = R.drawable.ic_new_heart,
                    value = recurrent.details?.value ?: 0,
                )
                setDescriptionAsHtml(true)
                // Recurrent styling ignores any selected flag and depends only on enabled.
                val enabled = recurrent.enabled
                if (enabled != null) {
                    if (enabled) {
                        setStyle(
                            stroke = Color.parseColor("#B8E8F5"),
                            background = Color.parseColor("#B251C8E5"),
                            icon = R.drawable.ic_new_heart_selected
                        )
                    } else {
                        setStyle(
                            background = Color.parseColor("#B251C8E5"),
                            icon = R.drawable.ic_new_heart
                        )
                    }
                }
            }
        } ?: run {
            layout.recurrentCard.setStyle(
                background = Color.parseColor("#B251C8E5"),
            )
        }

        // Set only after all three cards are built, so a click is accepted only once every card
        // reflects real state.
        loading = false
    }

    /**
     * Opens the recurrent editor for this shop, either to edit the existing details or with a
     * default action when none have loaded yet; loading is not checked here.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onRecurrentPrimaryClick(view: View) {
        charityStore?.shopId?.let { storeId ->
            recurrentState?.let { details ->
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionProfitDonationFragment(
                        action = Action.Recurrent(details),
                        storeId = storeId
                    )
                )
            } ?: run {
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionProfitDonationFragment(
                        action = Action.Default(),
                        storeId = storeId
                    )
                )
            }
        }
    }

    /**
     * Does exactly what onRecurrentPrimaryClick does.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onRecurrentSecondaryClick(view: View) {
        charityStore?.shopId?.let { storeId ->
            recurrentState?.let { details ->
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionProfitDonationFragment(
                        action = Action.Recurrent(details),
                        storeId = storeId
                    )
                )
            } ?: run {
                findNavController().navigate(
                    ProfitDonationFragmentDirections.actionProfitDonationFragment(
                        action = Action.Default(),
                        storeId = storeId
                    )
                )
            }
        }

    }

    /**
     * Asks for the profit gift to be toggled. selectedType is set before the store and loading
     * checks, so even a click that is ignored changes which card the next toggle result styles.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onProfitDonateClick(view: View) {
        selectedType = 1
        charityStore?.shopId?.let { storeId ->
            if (!loading) {
                // The confirmation sheet is shown only when the gift is allowed but not yet
                // selected, that is when switching it on; switching it off, or any case where the
                // flags are null, sends the request at once.
                if (profitState?.enabled == true && profitState?.selected == false) {
                    confirmBottomSheet.bindListeners(
                        onBtnAcceptListener = {
                            confirmBottomSheet.dismiss()
                            lifecycleScope.launchWhenResumed {
                                // isChecked is read when Accept is pressed, and the request asks
                                // for the opposite of the card's current check state.
                                viewModel.events.send(CharityEvent.SubmitDonation(
                                    shopId = storeId,
                                    gift = true,
                                    enable = !layout.profitCard.isChecked
                                ))
                            }
                        },
                        onBtnCancelListener = { confirmBottomSheet.dismiss() }
                    )

                    confirmBottomSheet.setContent(
                        title = getString(R.string.title_profit_donation),
                        description = getString(R.string.description_profit_donation, profitState?.title, charityStore?.title),
                        titleBtnAccept = getString(R.string.yes),
                        titleBtnCancel = getString(R.string.cancel_btn),
                    )

                    // The shared sheet is rebound with listeners and text on each click, so it
                    // never keeps the income card's handlers.
                    confirmBottomSheet.show()
                } else {
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(CharityEvent.SubmitDonation(
                            shopId = storeId,
                            gift = true,
                            enable = !layout.profitCard.isChecked
                        ))
                    }
                }
            }
        }
    }

    /**
     * Income version of onProfitDonateClick: it sets selectedType to 2, uses the same confirmation
     * rule for switching on, and sends gift = false.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onIncomeDonateClick(view: View) {
        selectedType = 2
        charityStore?.shopId?.let { storeId ->
            if (!loading) {
                if (incomeState?.enabled == true && incomeState?.selected == false) {
                    confirmBottomSheet.bindListeners(
                        onBtnAcceptListener = {
                            confirmBottomSheet.dismiss()
                            lifecycleScope.launchWhenResumed {
                                // Like the profit request, enable is the inverse of the income
                                // card's check state at the moment Accept is pressed.
                                viewModel.events.send(CharityEvent.SubmitDonation(
                                    shopId = storeId,
                                    gift = false,
                                    enable = !layout.incomeCard.isChecked
                                ))
                            }
                        },
                        onBtnCancelListener = { confirmBottomSheet.dismiss() }
                    )

                    confirmBottomSheet.setContent(
                        title = getString(R.string.title_income_donation),
                        description = getString(R.string.description_income_donation, incomeState?.title, charityStore?.title),
                        titleBtnAccept = getString(R.string.yes),
                        titleBtnCancel = getString(R.string.cancel_btn),
                    )

                    confirmBottomSheet.show()
                } else {
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(CharityEvent.SubmitDonation(
                            shopId = storeId,
                            gift = false,
                            enable = !layout.incomeCard.isChecked
                        ))
                    }
                }
            }
        }
    }

    companion object

}
