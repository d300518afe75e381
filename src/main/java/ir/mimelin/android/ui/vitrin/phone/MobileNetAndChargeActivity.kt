/*
 * Hosts up to three tabs (direct charge, internet and the user's charge-code items) in a tab UI,
 * with a floating profit and markup control pinned to its bottom-start corner. String extras on
 * the intent decide which tabs are added and which page opens first. tabKind maps a visible pager
 * position back to a fixed kind 0, 1 or 2, so updateProfits can pick the matching item from the
 * presenter's payment info. The presenter is attached in onCreate before anything else uses it and
 * is detached in onDestroy. Profits are recomputed when a page is selected and when the direct
 * charge fragment reports an inner page change.
 */
package ir.mimelin.android.ui.vitrin.phone

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment as ChargePresenter
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.splitties.TabUiImp
import javax.inject.Inject
import app.view.ext.Logger
import user.PhoneNumber
import presenters.MobileNetPresenter
import api.response.ProfitCalculator
import api.response.GeneralProfitsResponse.Data.GeneralProfits
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import app.profit.view.BackPressAction
import app.profit.view.NoOpFabListener
import app.profit.view.ProfitControls
import app.profit.view.TabHost
import app.profit.view.createMarkUpView

@AndroidEntryPoint
class MobileNetAndChargeActivity : Hilt_MobileNetAndChargeActivity() {

    companion object

    @Inject
    lateinit var gson: Gson

    lateinit var ui: TabHost
    lateinit var profitFloatingActionButtonUi: ProfitControls

    @Inject
    lateinit var mPresenter: MobileNetPresenter
    /**
     * All three default to true and are overwritten from intent extras in onCreate before any tab
     * is added; tabKind reads them to undo the position shift caused by hidden tabs.
     */
    var showDirectTab: Boolean = true
    var showChargeCodeTab: Boolean = true
    var showMobileNetTab: Boolean = true


    /**
     * Both are created with the activity, so setUserPhoneNumber and onCreate work on the same
     * instances that later become tabs.
     */
    val internetFragment = InternetFragment.create()
    val chargePresenter = ChargePresenter()

    /**
     * Lazy, so the extra is read on first use, which happens in onCreate once the intent is set.
     */
    val phoneNumber: String? by lazy { intent?.getStringExtra("number") }

    fun setUserPhoneNumber(userPhoneNumber: PhoneNumber) {
        internetFragment.phoneText2 = userPhoneNumber
        chargePresenter.setPhoneNumber(userPhoneNumber)
    }

    /**
     * Tabs are always added in the order direct, internet, charge code, so a hidden tab shifts
     * later ones left. With direct hidden, position 0 gives kind 1 (internet). With direct shown
     * and internet hidden, position 1 gives kind 2. With both hidden, position 0 gives 1 and then
     * 2.
     */
    private fun tabKind(position: Int): Int {
        var kind = position
        if (!showDirectTab) kind++
        if (!showMobileNetTab && kind >= 1) kind++
        return kind
    }

    fun updateProfits() {
        // Any exception thrown while reading or applying profits is caught and ignored, so the
        // control keeps whatever it showed before.
        try {
            mPresenter.getPaymentInfo().let { profits: GeneralProfits ->
                Logger.log("generalProfits==> $profits")
                profits.let {
                    when (tabKind(ui.viewPager.currentItem)) {
                        0 -> {
                            // The direct charge tab picks thirdItem when its tabType is 0 and
                            // secondItem otherwise. In every branch the discount flag and value
                            // come from firstItem.
                            if (chargePresenter.tabType == 0) {
                                profits.thirdItem?.let {
                                    // A null result from calculate skips setProfit, but the markup
                                    // label below is still set, and it becomes an empty string
                                    // when the label is null.
                                    val profit = ProfitCalculator.calculate(it, profits.payment?.value)?.toInt()
                                    profit?.let {
                                        profitFloatingActionButtonUi.setProfit(
                                            it.toLong(), true,
                                            profits.firstItem?.discount?.isActive ?: false,
                                            profits.firstItem?.discount?.value ?: 0
                                        )
                                    }
                                }
                                profitFloatingActionButtonUi.setMarkUp(profits.thirdItem?.label.orEmpty())
                            } else {
                                profits.secondItem?.let {
                                    val profit = ProfitCalculator.calculate(it, profits.payment?.value)?.toInt()
                                    profit?.let {
                                        profitFloatingActionButtonUi.setProfit(
                                            it.toLong(), true,
                                            profits.firstItem?.discount?.isActive ?: false,
                                            profits.firstItem?.discount?.value ?: 0
                                        )
                                    }
                                }
                                profitFloatingActionButtonUi.setMarkUp(profits.secondItem?.label.orEmpty())
                            }
                        }
                        // Kind 1 is the internet tab and reads only firstItem.
                        1 -> {
                            profits.firstItem?.let {
                                val profit = ProfitCalculator.calculate(it, profits.payment?.value)?.toInt()
                                profit?.let {
                                    profitFloatingActionButtonUi.setProfit(
                                        it.toLong(), true,
                                        profits.firstItem?.discount?.isActive ?: false,
                                        profits.firstItem?.discount?.value ?: 0
                                    )
                                }
                            }
                            profitFloatingActionButtonUi.setMarkUp(profits.firstItem?.label.orEmpty())
                        }
                        // Kind 2, the charge code tab, leaves the control untouched;
                        // onPageSelected hides it there.
                        2 -> {}
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be attached before the markup view is built, because that view's
        // callback forwards straight to mPresenter.showMarkup.
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        profitFloatingActionButtonUi = createMarkUpView {
            mPresenter.showMarkup(it)

        }


        ui = TabUiImp(
            this,
            lifecycle,
            true,
            supportFragmentManager,
            NoOpFabListener,
            null,
            BackPressAction(this)
        ).apply {
            // The cast assumes TabUiImp's root is a CoordinatorLayout; anything else throws
            // ClassCastException here.
            val root = root as CoordinatorLayout

            root.addView(
                profitFloatingActionButtonUi.root,
                CoordinatorLayout.LayoutParams(
                    LayoutSizes.wrapContent(),
                    LayoutSizes.wrapContent()
                )
                    .apply {
                        gravity = Gravity.START or Gravity.BOTTOM
                        // 16 dp converted to pixels, so a density of 2.0 gives a 32 px margin on
                        // every side.
                        val spaceSize = (16 * resources.displayMetrics.density).toInt()
                        leftMargin = spaceSize
                        topMargin = spaceSize
                        rightMargin = spaceSize
                        bottomMargin = spaceSize
                    }
            )
        }




        ui.setToolbarTitle(getString(R.string.chargeAndInternet))
        intent?.let {
            if (it.hasExtra("hasChargeCodeTab")) {
                // String.toBoolean is true only for "true" in any letter case, so any other text,
                // or a null string, hides the tab. The catch keeps the default true if reading the
                // extra throws.
                showChargeCodeTab = try {
                    intent.getStringExtra("hasChargeCodeTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
            if (it.hasExtra("hasDirectTab")) {
                showDirectTab = try {
                    intent.getStringExtra("hasDirectTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
            if (it.hasExtra("hasMobileNetTab")) {
                showMobileNetTab = try {
                    intent.getStringExtra("hasMobileNetTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
        }

        // The order of these addTab calls fixes the positions that tabKind assumes. A preset
        // number from the intent is passed to each phone tab that is shown.
        if (showDirectTab) {
            ui.addTab(chargePresenter, R.string.straightCharge)
            phoneNumber?.let { chargePresenter.setPresetNumber(it) }

        }
        if (showMobileNetTab) {
            ui.addTab(internetFragment, R.string.internet)
            phoneNumber?.let { internetFragment.setPresetNumber(it) }

        }
        if (showChargeCodeTab) {

            ui.addTab(
                MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CHARGES),
                R.string.cardToChargeCode
            )
        }


        ui.viewPager.let {

            // "page" arrives as a string and is parsed to a position; when it is missing, position
            // 2 is selected.
            val tabPosition = intent?.getStringExtra("page")?.toInt() ?: 2

            it.currentItem = tabPosition

            // Posting defers this work until the pager has been laid out. The page is set again,
            // profits are computed once, and only then is the callback registered, so the initial
            // selection does not trigger it.
            it.post {
                ui.viewPager.currentItem = intent?.getStringExtra("page")?.toInt() ?: 2
                updateProfits()
                ui.viewPager.adapter?.notifyDataSetChanged()
                ui.refreshTabs()
                ui.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        updateProfits()
                        // The charge code tab hides the profit button; every other tab shows it.
                        profitFloatingActionButtonUi.setIsShow(tabKind(position) != 2)
                    }
                })
                // "tab_position" is read as an Int extra, unlike the string "page". Selecting it
                // after registration runs the page callback.
                if (intent?.hasExtra("tab_position") == true) {
                    intent?.getIntExtra("tab_position", 0)?.let { position ->
                        ui.selectTab(position)
                    }
                }
            }
        }




        // The check uses the raw pager position 0, not tabKind, so it matches whichever tab
        // currently sits first.
        chargePresenter.setOnPageChangeListener { _ ->


            if (ui.viewPager.currentItem == 0)
                updateProfits()
        }

        // The content view is set only after all tabs, the control and the callbacks are in place.
        setContentView(ui.root)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into an activity
        // that is being torn down.
        mPresenter.detach()
        super.onDestroy()
    }

}
