/*
 * Builds the credit top-up bottom sheet. It shows a title, the current balance, a three-column
 * grid of preset amounts, an amount field with step icons and a pay button. The init block creates
 * every child view, wires the listeners, lays the views out through getView and places that layout
 * in a BottomSheetDialog that opens expanded with zero peek height. Picking a preset writes its
 * price into the field. Each text change then re-evaluates the pay button and re-syncs the grid
 * selection with the typed amount. Callers attach the pay and editor-done actions and show or
 * dismiss the sheet.
 */
package ir.mimelin.android.ui.wallet.credit

import app.ui.widgets.CreditAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import user.PhoneNumber
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.DividerView
import models.CreditItem
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimenPxSize
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.textView
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import app.view.ext.PriceFormatter
import colors.getColorRes
import utils.getStringFromRes
import app.view.ext.FontUtils

/**
 * Receives preset selections from its own CreditAdapter.
 */
class AddCreditBottomSheet(context: Context) : View(context), CreditAdapter.OnItemSelectedListener {
    /**
     * Created in setUpRecyclerItems, so every use goes through safe calls.
     */
    private var adapter: CreditAdapter? = null
    private lateinit var titleText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var balanceText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var creditInput: CustomEditText
    private lateinit var payButton: MaterialButton
    private lateinit var divider: DividerView
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * The layout returned by getView, kept so the sheet behavior can be found through its parent.
     */
    private var contentView: View? = null

    init {
        titleText = textView {
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(color(R.color.SecondaryDarkDefault))
            text = getStringFromRes(this, R.string.text_title_credit)
        }
        subtitleText = textView {
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(color(R.color.SecondaryDarkDefault))
            text = getStringFromRes(this, R.string.text_desc_credit)
        }
        balanceText = textView {
            text = "0"
            typeface = FontUtils.regular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(color(R.color.PrimaryDark))
        }
        // The qualified receiver separates the property from the DSL builder of the same name;
        // this linear manager is replaced by a grid in setUpRecyclerItems.
        this@AddCreditBottomSheet.recyclerView = recyclerView {
            this.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply { reverseLayout = false }
        }
        creditInput = CustomEditText(context).apply {
            setRightIcon(R.drawable.ic_increase)
            setLeftIcon(R.drawable.ic_minus)
            setHint(getStringFromRes(this, R.string.text_hint_credit))
            setBottomInfo(getStringFromRes(this, R.string.text_info_credit), R.color.SecondaryDarkDefault)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setPriceInputFormat()
            // Ten digits keep the toLong parses below well inside the Long range.
            setMaxLength(10)
        }
        val cornerRadius = context.resources.getDimension(R.dimen.app7030_size_40).toInt()
        payButton = MaterialComponentsStyles(context).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.Neutral0))
            typeface = ResourcesCompat.getFont(this.context, R.font.iran_yekan_bold)
            textSize = 14f
            setText(R.string.text_pay_credit)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.SecondaryLightPressed)
            this.cornerRadius = cornerRadius
            setHeight(this.context.resources.getDimension(R.dimen.app7030_size_40).toInt())
            // State list used for the button tint: enabled maps to TextPrimaryDark and disabled to
            // PrimaryLightDisabled.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.TextPrimaryDark),
                ContextCompat.getColor(this.context, R.color.PrimaryLightDisabled)
            )
            setBackgroundTintList(ColorStateList(states, colors))
        }
        divider = DividerView(context)
        // The field starts empty, so pay starts disabled; the text-change listener sets both
        // enabled state and background color from then on.
        payButton.isEnabled = false
        payButton.setBackgroundColor(getColorRes(this, R.color.SecondaryLightDefault))
        setupRightIconClick()
        setupEditorListener()
        setTextChangeListener()
        setUpRecyclerItems()
        // Must run after all child views exist, because getView only adds the views created above.
        contentView = getView()
        bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogThem).apply {
            setContentView(contentView!!)
        }
        // After setContentView the dialog has wrapped the content in its sheet container, and the
        // behavior is read from that parent.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View).apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // 0 times density is 0, so the sheet has no collapsed peek height.
        bottomSheetBehavior.setPeekHeight((0 * context.resources.displayMetrics.density).toInt(), true)
    }

    fun getView(): View {
        return constraintLayout {
            // -2 is WRAP_CONTENT, -1 is MATCH_PARENT and 0 is the parent id; topMargin here is in
            // pixels, unlike the dip margins below.
            addView(titleText, lParams(-2, -2) {
                topToTop = 0
                topMargin = 32
                startToStart = 0
                endToEnd = 0
            })
            addView(divider, lParams(-1, dip(1)) {
                topToBottomOf(titleText, dip(16))
            })
            addView(balanceText, lParams(-2, -2) {
                topToBottomOf(divider, dip(8))
                startToStart = 0
                marginStart = dip(16)
            })
            // Top and bottom both tie to the balance, so the subtitle sits vertically centered on
            // the balance row at the end side.
            addView(subtitleText, lParams(-2, -2) {
                topToTopOf(balanceText)
                bottomToBottomOf(balanceText)
                endToEnd = 0
                marginEnd = dip(16)
            })
            addView(recyclerView, lParams(-1, -2) {
                topToBottomOf(balanceText, dip(16))
                startToStart = 0
                marginStart = dip(16)
                endToEnd = 0
                marginEnd = dip(16)
            })
            addView(creditInput, lParams(-1, -2) {
                topToBottomOf(recyclerView, dip(24))
                startToStart = 0
                marginStart = dip(16)
                endToEnd = 0
                marginEnd = dip(16)
            })
            // Tying the button to the parent bottom closes the vertical chain, so the layout's
            // height follows its content.
            addView(payButton, lParams(-1, dimenPxSize(R.dimen.app7030_button_height)) {
                topToBottomOf(creditInput, dip(24))
                startToStart = 0
                marginStart = dip(16)
                endToEnd = 0
                marginEnd = dip(16)
                bottomToBottom = 0
                bottomMargin = dip(24)
            })
        }
    }

    fun setCurrentCredit(credit: String) {
        // credit must be a plain integer string; anything else makes toLong throw
        // NumberFormatException.
        val currentCredit = PriceFormatter.format(credit.toLong())
        val text = PriceFormatter.buildSpannable(
            currentCredit,
            getStringFromRes(this, R.string.text_toman),
            getColorRes(this, R.color.PrimaryDefault),
            getColorRes(this, R.color.PrimaryDefault),
            FontUtils.regular(context),
            FontUtils.medium(context),
            20f,
            12f
        )
        balanceText.setText(text)
    }

    /**
     * Adds three presets with labels 20, 50 and 100 and prices 200000, 500000 and 1000000, which
     * fill one row of the three-column grid.
     */
    fun setUpRecyclerItems() {
        val creditList = ArrayList<CreditItem>()
        val recommended = getStringFromRes(this, R.string.text_recommended)
        creditList.add(CreditItem(recommended, "20", "200000", viewType = 2))
        creditList.add(CreditItem(recommended, "50", "500000", viewType = 2))
        creditList.add(
            CreditItem(
                recommended,
                "100",
                "1000000",
                viewType = 2
            )
        )
        recyclerView.setHasFixedSize(true)
        // In right-to-left layout the first preset appears at the right edge.
        recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        adapter = CreditAdapter(creditList, context).apply {
            setListener(this@AddCreditBottomSheet)
        }
        recyclerView.layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Writing the price fires onTextChanged, which finds the same price and selects the same index
     * again; changedByUserHand is not used.
     */
    override fun onItemSelected(pos: Int, changedByUserHand: Boolean) {
        adapter?.selectItem(pos)
        adapter?.getItems()?.get(pos)?.let { creditItem ->
            creditInput.setText(creditItem.price)
        }
    }

    /**
     * Adds 10000 to the field and treats an empty field as 0, so "" becomes "10000" and "25000"
     * becomes "35000".
     */
    fun setupRightIconClick() {
        creditInput.setOnRightIconClickListener {
            val edCredit = getEdCredit()
            edCredit.setText("${(if (getEdCredit().text.trim().length > 0) getEdCredit().text.trim().toString().toLong() else 0) + 10000}")
        }
    }

    fun dismissSheet() {
        bottomSheetDialog.dismiss()
    }

    /**
     * Handles only the left icon here; the right icon is handled by setupRightIconClick.
     */
    fun setupEditorListener() {
        creditInput.setMListener(object : CustomEditText.EditorListener {
            override fun onRightIconClick(area: View) = Unit

            // Subtracts 10000, and amounts of 10000 or less clear the field instead of reaching
            // zero, so 15000 becomes "5000" and 8000 becomes "". An empty field is left unchanged.
            override fun onLeftIconClick(area: View) {
                if (getEdCredit().text.trim().length > 0) {
                    val credit = getEdCredit().text.trim().toString().toLong()
                    if (credit > 10000) {
                        getEdCredit().setText("${credit - 10000}")
                    } else {
                        getEdCredit().setText("")
                    }
                }
            }

            override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) = Unit
        })
    }

    /**
     * Each call replaces the previously set click action.
     */
    fun setOnPayClickListener(code: () -> Unit) {
        payButton.setOnClickListener { code() }
    }

    fun showSheet() {
        bottomSheetDialog.show()
    }

    fun getBtnPay(): MaterialButton {
        return payButton
    }

    /**
     * code runs whenever the field reports an editor action.
     */
    fun setActionDoneListener(code: () -> Unit) {
        creditInput.setEditorActionListener { code() }
    }

    // region: Getter and setter
    fun getText(): String {
        return creditInput.text.trim().toString()
    }

    /**
     * Replaces only the reference; the text listener then enables and colors the given button,
     * while the laid-out view keeps its place.
     */
    fun setBtnPay(button: MaterialButton) {
        payButton = button
    }

    fun setCreditNeedToIncrease(creditNeedToIncrease: String) {
        creditInput.setText(creditNeedToIncrease)
    }

    /**
     * The step icons and the text listener were registered on the original field, but their
     * handlers read through getEdCredit and so act on this one.
     */
    fun setEdCredit(editText: CustomEditText) {
        creditInput = editText
    }

    fun getEdCredit(): CustomEditText {
        return creditInput
    }

    // endregion
    fun setTextChangeListener() {
        creditInput.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextCleared() = Unit
            override fun onTextChanged(text: String?) {
                // Records whether the typed amount matched a preset price.
                var isAutoPay = false
                // Amounts of 999 or less disable pay and clear the selection, so "999" disables
                // and "1000" enables. The emptiness check reads the field, not the text parameter.
                if (text == null || getEdCredit().text.length <= 0 || getEdCredit().text.trim()
                        .toString().toLong() <= 999
                ) {
                    getBtnPay().isEnabled = false
                    adapter?.clearSelection()
                    getBtnPay().setBackgroundColor(getColorRes(this@AddCreditBottomSheet, R.color.SecondaryLightDefault))
                } else {
                    getBtnPay().isEnabled = true
                    getBtnPay().setBackgroundColor(getColorRes(this@AddCreditBottomSheet, R.color.PrimaryDefault))
                    // An exact string match selects that preset, so "500000" selects index 1 and
                    // "500001" clears the selection.
                    adapter?.getItems()?.forEachIndexed { index, creditItem ->
                        if (text == creditItem.price) {
                            adapter?.selectItem(index)
                            isAutoPay = true
                        }
                    }
                    if (!isAutoPay) adapter?.clearSelection()
                }
            }
        })
    }
}
