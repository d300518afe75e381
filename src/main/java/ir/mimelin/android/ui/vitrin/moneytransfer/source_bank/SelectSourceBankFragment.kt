/*
 * Shows a four-column grid of banks the user can pick as the money-transfer source and a continue
 * button that acts on the pick. The layout is built in code in onCreateView and must exist before
 * setUp runs, since setUp wires the RecyclerView and button created there. setUp attaches this
 * fragment to the injected presenter and asks it to load data. The presenter answers through
 * showBanks, which replaces the placeholder items, shows or hides the disclaimer banner and
 * installs the click handling. Each click keeps at most one bank selected and passes the result to
 * onBankSelected, which enables the continue button and records the bank its handler later routes
 * by type.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colors.getColorRes as resolveColor
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.view.ext.FontUtils.bold as boldFont
import app.view.ext.hideView
import app.view.ext.FontUtils.regular as regularFont
import extensions.setOnItemClickListener
import app.view.ext.setVisible
import extensions.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import javax.inject.Inject
import transfer.BankData.Bank
import transfer.BankData.BankType
import sourcebank.BankListView
import sourcebank.Presenter
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.padding
import viewstyle.setBackgroundColorRes as setBackgroundColorResource
import app.profit.view.dpToPx as toPx
import splitties.views.generateViewId as newId
import app.profit.view.buildIconButton
import android.provider.Settings

@AndroidEntryPoint
class SelectSourceBankFragment : Hilt_SelectSourceBankFragment(), BankListView {

    /**
     * Presenter typed to BankListView; this fragment registers itself through attach in setUp.
     */
    @Inject
    lateinit var mPresenter: Presenter<BankListView>
    /**
     * Written only through onBankSelected; the continue handler reads it and does nothing while it
     * is null.
     */
    private var selectedBank: Bank? = null
    private var pendingBank: Bank? = null
    private lateinit var mActivity: CardsListActivity

    /**
     * Shared by the GridLayoutManager and the adapter, so both agree on four cells per row.
     */
    private val spanCount = 4

    // Placeholder items shown until the real banks arrive
    private val bankList = ArrayList<Bank>().apply {
        // Twenty loading items fill five rows of four cells until showBanks replaces them.
        for (i in 0 until 20) {
            add(Bank(isLoading = true))
        }
    }
    private val bankAdapter = BankListAdapter(bankList, spanCount)

    private lateinit var rv: RecyclerView
    private lateinit var btnContinue: MaterialButton
    private lateinit var tvInfo: TextView

    override fun showBanks(banks: List<Bank>, disclaimer: String?) {
        // The click listener below looks up positions in this local list, not in the placeholder
        // field of the same name.
        val bankList = banks.toArrayList()
        bankAdapter.updateBanks(bankList)
        (tvInfo.parent as ViewGroup).setVisible(disclaimer.isNullOrEmpty().not())

        if (disclaimer.isNullOrEmpty().not()) tvInfo.text = disclaimer
        rv.setOnItemClickListener { _, position ->
            val bank = bankList[position]
            // Records every clicked bank, including ones that are ignored below. The IRANKISHMPG
            // branch sends the selected bank's id, not this one.
            pendingBank = bank
            // Only banks not marked unavailable (isAvailable true or null) and not disabled can be
            // toggled. Other clicks change no selection.
            if (bank.isAvailable != false && bank.isDisabled.not()) {
                // Finds any other bank still selected so only one stays selected. The match is by
                // id, so a bank sharing the clicked bank's id is not cleared. The local name hides
                // the field of the same name.
                val selectedBank = bankList.withIndex().firstOrNull {
                    it.value.isSelected && it.value.id != bank.id
                }
                // Example: bank 2 is selected and bank 5 is clicked. Bank 2 is cleared and
                // redrawn, bank 5 becomes selected and continue is enabled. Clicking bank 5 again
                // finds no other selection and turns it off, so continue is disabled.
                selectedBank?.let {
                    selectedBank.value.isSelected = false
                    rv.adapter?.notifyItemChanged(selectedBank.index)
                }
                bank.isSelected = !bank.isSelected
                // Passes null when the click deselected the bank, which disables the continue
                // button.
                onBankSelected(if (bank.isSelected) bank else null)
                rv.adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Uses rv and btnContinue, so it must run after onCreateView; otherwise the lateinit access
     * throws.
     */
    override fun setUp(view: View) {
        mPresenter.attach(this)
        mPresenter.loadData()
        rv.adapter = bankAdapter
        btnContinue.setOnClickListener {
            val bank = selectedBank ?: return@setOnClickListener
            // Routes on the selected bank's type. Internal banks open the transfer screen in the
            // host activity, the two payment gateway types go to the presenter, and any other type
            // does nothing.
            when (BankType.fromValue(bank.type)) {
                BankType.INTERNAL -> mActivity.openMoneyTransfer()
                BankType.PARSIANMPG -> mPresenter.getPaymentInfo()
                // A bank without an id is sent as an empty string.
                BankType.IRANKISHMPG -> mPresenter.requestDeviceBank(deviceId, bank.id.orEmpty())
                else -> { }
            }
        }
    }

    // Places the continue button at its 56dp base margin shifted by the given offset
    fun updateContinueMargin(value: Int) {
        // Calls made before onCreateView has built the button are ignored instead of failing on
        // the lateinit field.
        if (::btnContinue.isInitialized) {
            btnContinue.updateLayoutParams<FrameLayout.LayoutParams> {
                // Subtracting the negated value adds it. For example, a value of 20 gives 56dp in
                // pixels plus 20; the value itself is not converted from dp.
                bottomMargin = requireActivity().toPx(56) - value.unaryMinus()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return requireContext().verticalLayout {
            // The host must be a CardsListActivity, or this cast throws; the continue handler uses
            // it to open the transfer screen.
            mActivity = requireActivity() as CardsListActivity
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            add(textView {
                setText(R.string.source_bank_header)
                textSize = 14f
                typeface = regularFont(context)
            }, lParams(wrapContent, wrapContent) {
                val margin = dip(16)
                rightMargin = margin
                leftMargin = margin
                topMargin = dip(8)
                bottomMargin = dip(2)
            })
            // Disclaimer banner, hidden until showBanks gets a non-empty disclaimer. showBanks
            // reaches it as the parent of tvInfo.
            add(constraintLayout(R.id.layout_dialog_container) {
                hideView()
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_source_bank_info, null)
                val iconButton = context.buildIconButton(R.drawable.ic_source_bank_info, R.color.button_text_on_primary, dip(20), R.color.button_primary, newId())
                val infoView = textView(newId()) {
                    // Kept so showBanks can set the disclaimer text.
                    tvInfo = this
                    textSize = 10f
                    letterSpacing = -0.01f
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    setTextColor(resolveColor(context, R.color.label_icon_tint))
                    textSize = 12f
                    typeface = boldFont(context)
                }
                padding = dip(8)
                add(frameLayout {
                    setBackgroundResource(R.drawable.info_banner_icon_bg)
                    add(iconButton, lParams(dip(40), dip(40), Gravity.CENTER))
                }, lParams(dip(50), dip(50)) {
                    startOfParent()
                    topOfParent()
                    bottomOfParent()
                })
                add(infoView, lParams(matchConstraints, wrapContent) {
                    topOfParent()
                    // 58dp clears the 50dp icon frame plus an 8dp gap.
                    startOfParent(dip(58))
                    endOfParent(dip(8))
                })
            }, lParams(matchParent, wrapContent) {
                val margin = dip(8)
                rightMargin = margin
                leftMargin = margin
                topMargin = dip(8)
                bottomMargin = dip(16)
            })
            rv = recyclerView().apply {
                layoutManager = GridLayoutManager(context, spanCount)
            }
            // Zero height with weight 1 lets the grid take all space left between the banner and
            // the button bar.
            add(rv, lParams(matchParent, 0) {
                weight = 1f
            })
            add(frameLayout {
                padding = dip(16)
                setBackgroundColorResource(R.color.section_background)
                // The corner radius is set to the full button height.
                val buttonRadius = context.resources.getDimension(R.dimen.button_height).toInt()
                btnContinue = MaterialComponentsStyles(context).button.unelevated {
                    includeFontPadding = false
                    setTextColor(resolveColor(context, R.color.button_text_on_primary))
                    typeface = ResourcesCompat.getFont(context, R.font.font_medium)
                    textSize = 14f
                    setText(R.string.continue_button)
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(R.color.button_ripple)
                    cornerRadius = buttonRadius
                    setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                    // Uses the primary colour when enabled and the disabled colour otherwise, so
                    // the tint follows isEnabled.
                    backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.button_primary),
                            ContextCompat.getColor(context, R.color.button_disabled)
                        )
                    )
                    // Starts disabled; onBankSelected enables it once a bank is picked.
                    isEnabled = false
                }
                add(btnContinue, lParams(matchParent, wrapContent))
            }, lParams(matchParent, wrapContent))
        }
    }

    /** The device's id, which the IranKish device payment takes. */
    private val deviceId: String
        get() = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Keeps the button state and the stored selection in step: a non-null bank enables continue,
     * null disables it.
     */
    private fun onBankSelected(bank: Bank?) {
        btnContinue.isEnabled = bank != null
        this.selectedBank = bank
    }

    companion object {

        /**
         * Factory for a fresh fragment with no arguments; Hilt injects the presenter when it
         * attaches.
         */
        fun create(): SelectSourceBankFragment {
            return SelectSourceBankFragment()
        }
    }
}
