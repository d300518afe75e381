/*
 * Shows the user's income screen (total income, withdrawable amount, today's profit, recent
 * profits and an optional banner) and lets the user withdraw or turn income into credit. setUp
 * sends request intents to the activity-scoped view model over its channel, then starts one
 * coroutine per view-model flow, and each collector writes into views fetched through a per-id
 * cache. Each collector is kept in a Job field, so calling its starter again cancels the old
 * collector first. userCredit and minTransferCredit are filled by those collectors and read when
 * the convert button is tapped. A guide presenter delivers the markup items for the banner guide
 * sheet through showMarkups2.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.self.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import bottomsheet.MarkupsView
import bottomsheet.MinIncomeSheet
import extensions.StringUtils
import app.view.ext.PriceFormatter
import app.view.ext.FontUtils
import colors.getColorRes as getColorCompat
import app.view.ext.loadRoundedImage
import app.view.ext.showView as visible
import app.guide.GuidePresenter
import intent.MainIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity
import ir.mimelin.android.widget.ConvertToCreditBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import mainstate.MainViewModelContract
import markup.Markup.MarkupItem
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import adapters.LatestProfitAdapter

@AndroidEntryPoint
class EarnIncomeFragment : Hilt_EarnIncomeFragment(), MarkupsView {

    /**
     * Four roles, each with a string key and an order value. fromState matches case-sensitively
     * and falls back to NORMAL for any other input, including an empty string: "business" gives
     * BUSINESS, while "Business" gives NORMAL.
     */
    @Keep
    enum class RoleState(val state: String, val order: Int) {
        NORMAL("normal", 0),
        ACTIVE("active", 1),
        PROFESSIONAL("professional", 2),
        BUSINESS("business", 3);

        companion object {
            fun fromState(state: String) = when (state) {
                "active"       -> EarnIncomeFragment.RoleState.ACTIVE
                "professional" -> EarnIncomeFragment.RoleState.PROFESSIONAL
                "business"     -> EarnIncomeFragment.RoleState.BUSINESS
                else           -> EarnIncomeFragment.RoleState.NORMAL
            }
        }
    }

    /**
     * Views found by getViewById, keyed by id. onDestroyView clears it, so lookups after a new
     * view is created do not return views from the destroyed layout.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val viewModel: MainViewModelContract by activityViewModels<MainViewModel>()

    /**
     * Each Job holds the running collector for one flow, so a restart cancels the previous
     * collector instead of stacking a second one on the same views.
     */
    private var minTransferCreditJob: Job? = null
    private var userCreditJob: Job? = null
    private var incomeBannerJob: Job? = null
    private var incomeBannerMarkupJob: Job? = null
    private var latestProfitJob: Job? = null
    private var todayProfitJob: Job? = null

    /**
     * Filled by showMarkups2 from the presenter and read by showBusinessGuide.
     */
    private val markups = arrayListOf<MarkupItem>()
    private val pendingMarkups = arrayListOf<MarkupItem>()

    @Inject
    lateinit var mPresenter: GuidePresenter<MarkupsView>

    private lateinit var convertToCreditBottomSheet: ConvertToCreditBottomSheet
    private lateinit var creditInfoBottomSheet: MinIncomeSheet
    private var minTransferCreditText: String? = null
    /**
     * Minimum amount for converting to credit, already divided by 10 for display, or null until
     * the view model supplies it.
     */
    private var minTransferCredit: Int? = null
    /**
     * For credit accounts this is the credit value divided by 10; otherwise it is the withdrawable
     * balance unchanged. It stays null until the first non-null userCredit emission.
     */
    private var userCredit: Int? = null

    /**
     * Restarts the profit, banner and today's-profit collectors after asking the view model to
     * refresh. The user-credit collector is not restarted and keeps collecting.
     */
    private fun onSwipeRefresh() {
        viewModel.refresh()
        setLatestProfitList()
        getIncomeBanner()
        setTodayProfit()
    }

    private fun onTakeIncomeClicked() {
        withdrawal()
    }

    private fun withdrawal() {
        startActivity(requireActivity().intentFor<WithdrawalActivity>())
    }

    private fun onConvertToCreditClicked() {
        // A tap does nothing until both values have arrived. Example: credit 4000 with a minimum
        // of 5000 opens MinIncomeSheet with minIncome 5000 and priceText "4000". Credit 5000 with
        // the same minimum opens the convert sheet, because the test is strictly less-than.
        if (userCredit != null && minTransferCredit != null) {
            val currentCredit = userCredit!!
            val minIncomeRequired = minTransferCredit!!
            if (currentCredit < minIncomeRequired) {
                // A new sheet is built on every tap. Its OK listener dismisses whatever the field
                // holds when OK is pressed, which is this sheet unless another tap has replaced
                // it.
                creditInfoBottomSheet = MinIncomeSheet().apply {
                    setOnOkClickListener { creditInfoBottomSheet.dismiss() }
                }
                creditInfoBottomSheet.minIncome = minIncomeRequired
                creditInfoBottomSheet.priceText = currentCredit.toString()
                creditInfoBottomSheet.show(parentFragmentManager, "credit transfer info")
            } else convertToCreditBottomSheet.show()
        }
    }

    private fun getMinTransferCredit() {
        minTransferCreditJob?.cancel()
        // Only credit accounts reach this, through setUserCredit. A non-null minimum reveals the
        // convert button and the withdrawal views. The sheet receives the raw, undivided minimum
        // string together with the current credit, or "0" if the credit is still null.
        minTransferCreditJob = lifecycleScope.launchWhenCreated {
            viewModel.minCreditTransfer.collectLatest { minCredit ->
                if (minCredit != null) {
                    // Example: "50000" becomes 5000, the same divide-by-10 scaling used for the
                    // credit and income figures.
                    minTransferCredit = minCredit.toInt() / 10
                    getViewById<MaterialButton>(R.id.btnConvertToCredit)!!.visible()
                    getViewById<TextView>(R.id.tvWithdrawal)!!.visible()
                    getViewById<TextView>(R.id.tvWithdrawalValue)!!.visible()
                    minTransferCreditText = minCredit
                    convertToCreditBottomSheet.setCurrentCredit(userCredit?.toString() ?: "0", minCredit)
                }
            }
        }
    }

    private fun setLatestProfitList() {
        latestProfitJob?.cancel()
        // A null list is ignored. Any non-null list stops the refresh indicator. An empty list
        // leaves the card's visibility as it was. Each non-empty list builds a new layout manager
        // and adapter.
        latestProfitJob = lifecycleScope.launchWhenCreated {
            viewModel.channelsState.collectLatest { list ->
                if (list != null) {
                    dismissDialog()
                    if (list.isNotEmpty()) {
                        getViewById<CardView>(R.id.cardLatestProfit)!!.visibility = View.VISIBLE
                        getViewById<RecyclerView>(R.id.rvRecentlyIncomes)!!.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                        getViewById<RecyclerView>(R.id.rvRecentlyIncomes)!!.adapter =
                            LatestProfitAdapter(list, requireContext(), true)
                        getViewById<RecyclerView>(R.id.rvRecentlyIncomes)!!.isNestedScrollingEnabled = false
                    }
                }
            }
        }
    }

    private fun setTodayProfit() {
        dismissDialog()
        todayProfitJob?.cancel()
        // Each non-null value is divided by 10 and truncated to a whole number before formatting.
        // For example, 125000 is shown as "12500 " followed by the currency unit, with the amount
        // in bold at 20f and the unit in regular weight at 10f.
        todayProfitJob = lifecycleScope.launchWhenCreated {
            viewModel.localUserInfo.collectLatest { todayProfit ->
                if (todayProfit != null) {
                    val profit = (todayProfit / 10).toLong().toString()
                    getViewById<TextView>(R.id.tvTodayProfitValue)!!.text = PriceFormatter.buildSpannable(
                        "$profit ",
                        getString(R.string.toman),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        FontUtils.bold(requireContext()),
                        FontUtils.regular(requireContext()),
                        20f,
                        10f,
                    )
                }
            }
        }
    }

    /**
     * Replaces the list instead of appending to it, so repeated presenter loads do not duplicate
     * items.
     */
    override fun showMarkups2(markups: ArrayList<MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    private fun setUserCredit() {
        dismissDialog()
        userCreditJob?.cancel()
        // For a credit account the minimum-transfer collector is started, and the credit is
        // scaled: a creditValue of 30000 is stored as 3000. For other accounts the withdrawable
        // amount is stored without division.
        userCreditJob = lifecycleScope.launchWhenCreated {
            viewModel.userCredit.collectLatest { userCredit ->
                if (userCredit != null) {
                    if (userCredit.isCredit) {
                        getMinTransferCredit()
                        this@EarnIncomeFragment.userCredit =
                            userCredit.balance().creditValue() / 10
                    } else
                        this@EarnIncomeFragment.userCredit = userCredit.balance().withdrawable()
                }
                // This block also runs for a null emission, but then balance is null and nothing
                // is drawn. A null totalIncome is shown as 0.
                val balance = userCredit?.balance()
                if (balance != null) {
                    val totalIncome = StringUtils.convertNumberToPersian(balance.totalIncome()?.div(10)?.toLong() ?: 0L)
                    val withdrawal = StringUtils.convertNumberToPersian(this@EarnIncomeFragment.userCredit?.toLong())
                    getViewById<TextView>(R.id.tvTotalIncomeValue)!!.text = PriceFormatter.buildSpannable(
                        "$totalIncome ",
                        getString(R.string.toman),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        FontUtils.bold(requireContext()),
                        FontUtils.bold(requireContext()),
                        20f,
                        10f,
                    )
                    getViewById<TextView>(R.id.tvWithdrawalValue)!!.text = PriceFormatter.buildSpannable(
                        "$withdrawal ",
                        getString(R.string.toman),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        requireContext().getColorCompat(R.color.title_dark_text),
                        FontUtils.bold(requireContext()),
                        FontUtils.bold(requireContext()),
                        20f,
                        10f,
                    )
                    // A null credit becomes "0", because the safe-call chain yields null and the
                    // comparison with true fails. The minimum passed along is the view model's
                    // current value, or "0" if none has arrived yet.
                    val currentCredit =
                        if (this@EarnIncomeFragment.userCredit?.toString()?.isNotEmpty() == true)
                            this@EarnIncomeFragment.userCredit.toString()
                        else "0"
                    convertToCreditBottomSheet.setCurrentCredit(currentCredit, viewModel.minCreditTransfer.value ?: "0")
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the flow collectors started here and drops views cached from this layout.
        minTransferCreditJob?.cancel()
        userCreditJob?.cancel()
        incomeBannerJob?.cancel()
        incomeBannerMarkupJob?.cancel()
        latestProfitJob?.cancel()
        todayProfitJob?.cancel()
        viewCache.clear()
        // The presenter is released here and again in onStop. It is attached only in
        // onViewCreated.
        mPresenter.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is attached to the presenter before the superclass processes the created view.
        mPresenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStop() {
        mPresenter.release()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_earn_income, container, false)
    }

    override fun setUp(view: View) {
        getViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setColorSchemeResources(
            R.color.swipe_refresh_1,
            R.color.primary_blue_text,
            R.color.button_primary,
        )
        getViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            onSwipeRefresh()
        }
        mPresenter.loadData()
        attachPresenter(mPresenter)

        // The sheet must exist before setUserCredit and getMinTransferCredit run below, because
        // their collectors call setCurrentCredit on this lateinit field.
        convertToCreditBottomSheet = ConvertToCreditBottomSheet(requireContext())

        // Each intent is sent in its own coroutine, so a send that suspends does not hold up the
        // others.
        lifecycleScope.launchWhenCreated {
            viewModel.channel.send(MainIntents.GetIncomeBanner)
        }
        lifecycleScope.launchWhenCreated {
            viewModel.channel.send(MainIntents.GetTodayUserProfit)
        }
        lifecycleScope.launchWhenCreated {
            viewModel.channel.send(MainIntents.LoadUserIntent)
        }
        lifecycleScope.launchWhenCreated {
            viewModel.channel.send(MainIntents.GetMinCreditTransfer)
        }

        setUserCredit()
        setLatestProfitList()
        getIncomeBanner()
        setTodayProfit()

        // Until a banner with an image URL arrives, a banner tap opens the business guide.
        // getIncomeBanner then replaces this listener with onBannerClicked.
        getViewById<ImageView>(R.id.ivBanner)!!.setOnClickListener { showBusinessGuide() }

        getViewById<MaterialButton>(R.id.btnTakeIncome)!!.setOnClickListener { onTakeIncomeClicked() }
        getViewById<MaterialButton>(R.id.btnShowAllIncome)!!.setOnClickListener {
            openIncomeInfo(UserIncomeInfoActivity.Type.RECENTLY_INCOME)
        }

        mPresenter.loadData()

        // Both buttons get a check badge as their start drawable, each on its own background
        // color.
        getViewById<MaterialButton>(R.id.btnConvertToCredit)!!.setCompoundDrawablesWithIntrinsicBounds(createBadgeDrawable(R.color.admin_credit_status),
                                                                                                       null,
                                                                                                       null,
                                                                                                       null)

        getViewById<MaterialButton>(R.id.btnTakeIncome)!!.setCompoundDrawablesWithIntrinsicBounds(createBadgeDrawable(R.color.button_primary),
                                                                                                  null,
                                                                                                  null,
                                                                                                  null)

        setupConvertToCredit()
    }

    private fun setupConvertToCredit() {
        // The entered value has a "0" appended, which multiplies it by ten as text: "2500" becomes
        // "25000". This undoes the divide-by-10 used for display. The request is submitted and
        // then passed to the payment info's retryTransaction, if a payment info exists.
        convertToCreditBottomSheet.setOnPriceConfirmed { value: String ->
            hideKeyboard()
            convertToCreditBottomSheet.dismiss()
            val paymentRequest = PaymentRequest()
            paymentRequest.amount = "${value}0"
            paymentRequest.type = PaymentRequest.Type.PROFITTOCREDIT
            submitTransaction(paymentRequest)
            getPaymentInfo()?.retryTransaction(paymentRequest)
        }
        convertToCreditBottomSheet.setActionDoneListener { hideKeyboard() }
        getViewById<MaterialButton>(R.id.btnConvertToCredit)!!.setOnClickListener { onConvertToCreditClicked() }
    }

    private fun getIncomeBanner() {
        // Both coroutines below share this local. The markup collector only shows a sheet when the
        // pair's first value equals the link of the banner already set by the banner collector.
        var banner: Element? = null
        incomeBannerJob?.cancel()
        incomeBannerJob = lifecycleScope.launchWhenCreated {
            viewModel.banner.collectLatest { bannerData ->
                banner = if (bannerData != null && !bannerData.elements.isNullOrEmpty())
                    bannerData.elements?.first()
                else null
                val url = banner?.image?.url
                if (url != null) {
                    getViewById<ImageView>(R.id.ivBanner)!!.visible()
                    getViewById<ImageView>(R.id.ivBanner)!!.loadRoundedImage(url, R.drawable.placeholder_banner)
                    // The banner is read when clicked, not when the listener is set
                    getViewById<ImageView>(R.id.ivBanner)!!.setOnClickListener { onBannerClicked(banner) }
                }
            }
        }

        incomeBannerMarkupJob?.cancel()
        incomeBannerMarkupJob = lifecycleScope.launchWhenCreated {
            viewModel.getMarkups().collectLatest { markups ->
                dismissDialog()
                // Example: a banner link L and a markups pair of (L, [items]) show a sheet titled
                // with the banner's title. Confirming or dismissing it calls dismissMarkups. An
                // empty item list, or a different link, shows nothing.
                if ((markups.second.isNotEmpty()) && markups.first == banner?.link) {
                    MarkupBottomSheet(requireContext())
                        .setTitle(banner?.title ?: "")
                        .setButtonText(banner?.buttonText ?: getString(R.string.ok))
                        .onConfirm { viewModel.dismissMarkups() }
                        .onDismiss { viewModel.dismissMarkups() }
                        .setItems(markups.second)
                        .show()
                }
            }
        }
    }

    private fun onBannerClicked(banner: Element?) {
        lifecycleScope.launchWhenCreated {
            val link = banner?.link
            // A null or empty link is ignored. Otherwise the refresh indicator is turned on and
            // stays on until the next dismissDialog call, such as the one run on each markups
            // emission.
            if (link != null && link.isNotEmpty()) {
                showProgress()
                viewModel.channel.send(MainIntents.OpenUrl(link))
            }
        }
    }

    private fun openIncomeInfo(type: UserIncomeInfoActivity.Type) {
        val intent = requireActivity().intentFor<UserIncomeInfoActivity>()
        // The income type is passed to the activity under the "TYPE" extra.
        startActivity(intent.putExtra("TYPE", type))
    }


    private fun showBusinessGuide() {
        // Does nothing until the presenter has delivered markups through showMarkups2.
        if (markups.isEmpty()) {
            return
        }
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.haftadsi_business_guide))
            .setItems(markups)
            .show()
    }


    @SuppressLint("ResourceType")
    private fun createBadgeDrawable(@DrawableRes roundBackColor: Int): Drawable {
        // Builds a 24dp rounded square with a corner radius of 7dp, computed from density, so at
        // density 3 the radius is 21px. The check icon is layered on top.
        val roundBackDrawable = GradientDrawable()
        roundBackDrawable.setColor(ContextCompat.getColor(requireContext(), roundBackColor))
        roundBackDrawable.cornerRadius = requireContext().resources.displayMetrics.density * 7f
        roundBackDrawable.setSize(requireActivity().dip(24), requireActivity().dip(24))
        val checkIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_badge)
        val layerDrawable =
            LayerDrawable(arrayOf<Drawable?>(roundBackDrawable, checkIconDrawable))
        // Insetting the icon layer by 6dp on every side leaves it a 12dp area centred in the 24dp
        // square.
        layerDrawable.setLayerInset(1,
                                    requireActivity().dip(6),
                                    requireActivity().dip(6),
                                    requireActivity().dip(6),
                                    requireActivity().dip(6))
        return layerDrawable
    }

    override fun dismissDialog() {
        // Like showProgress, this only drives the swipe indicator. Before the view exists or after
        // it is destroyed, the safe call turns it into a no-op.
        getViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun showProgress() {
        getViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    // Looks a view up in the fragment's view once and caches it by id
    private fun <T : View> getViewById(@IdRes id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // A failed lookup is not cached, so a later call tries again once the view exists.
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the result is used, not here.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun createInstance(): EarnIncomeFragment = EarnIncomeFragment()
    }
}
