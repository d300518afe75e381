/*
 * Builds a scrollable form that shows an available balance, lets the user pick an IBAN from a
 * dialog list and type an amount, then hands the chosen IbanItem and the amount text to a caller's
 * listener. The caller first gives the balance to showTotalAmount and the IBANs to showCartItems,
 * which creates the adapter, fills the list and wires the picker; showShops can later refresh the
 * rows. Focusing the IBAN field shows the dialog, and tapping a row fills that field and sets
 * mSelectedIban. Two text watchers keep the pay button disabled until both fields pass their
 * checks, and a click then checks the amount against the stored balance before calling the
 * listener.
 */
package app.ui.widget

import adapters.ShebaAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.widgets.FeatureFlags
import app.ui.widgets.ItemClickTouchListener
import app.ui.widgets.OnItemClickListener
import uc.DialogSelectShebaBinding
import app.profit.view.dpToPx as dp
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import items.PickerItem
import models.IbanItem
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.scrollView
import splitties.resources.color
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import colors.getColorRes as colorOf
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.showView
import extensions.toArrayList

/**
 * Implements CheckoutView; root is the view tree a host adds, while the picker list lives
 * separately in binding and is shown inside a dialog.
 */
class ShebaViewImpl(override val ctx: Context) : CheckoutView {

    /**
     * Set only when an IBAN row is tapped in the picker; onPayClicked reads it, so paying before
     * any pick throws UninitializedPropertyAccessException.
     */
    lateinit var mSelectedIban: IbanItem

    /** The IBANs of the picker's rows, in order (showShops replaces them). */
    private var ibans: List<IbanItem> = emptyList()

    /**
     * Created in showCartItems; showShops and the row click handler read it, so showCartItems must
     * run first.
     */
    lateinit var adapter: ShebaAdapter

    /** The picker's current row listener; setupIbanPicker swaps it for a new one. */
    private var ibanTouchListener: ItemClickTouchListener? = null

    /**
     * Guide text at the top, with the sheba_guide drawable on its right and an 8dp gap.
     */
    private val titleView = textView {
        text = getStringFromRes(R.string.sheba_guide)
        typeface = FontUtils.regular(ctx)
        setTextColor(color(R.color.colorGrade5))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ctx, R.drawable.sheba_guide), null)
        compoundDrawablePadding = dp(8)
    }

    private val amountView = textView {
        typeface = FontUtils.regular(ctx)
        setTextColor(color(R.color.colorPrimary))
    }

    /**
     * Hidden until showCreditStatus reports too little credit.
     */
    private val creditWarning = textView {
        hideView()
        typeface = FontUtils.bold(ctx)
        setTextColor(color(R.color.colorError))
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * Input type is TYPE_NULL; its text is filled by the picker, and gaining focus is what opens
     * the picker (see setupIbanPicker).
     */
    private val ibanInput = CustomEditText(ctx).apply {
        setTitle(getStringFromRes(R.string.choose_sheba))
        setHint(getStringFromRes(R.string.hint_sheba))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setInputType(InputType.TYPE_NULL)
        setLeftIcon(R.drawable.ic_purse)
        setLeftIconColorTint(R.color.colorGrade5)
        isFocusableInTouchMode = true
    }

    private val amountInput = CustomEditText(ctx).apply {
        setTitle(getStringFromRes(R.string.enter_your_amount))
        setHint(getStringFromRes(R.string.hint_amount))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        // Nine characters at most, so an all-digit entry stays below Int.MAX_VALUE and the toInt
        // calls in the watchers and onPayClicked don't overflow.
        setMaxLength(9)
        isFocusableInTouchMode = true
        setPriceInputFormat()
    }

    private val payButton = MaterialComponentsStyles(ctx).button.unelevated {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(color(R.color.colorOnPrimary))
        typeface = ResourcesCompat.getFont(context, R.font.materialdesignicons)
        textSize = 14f
        setText(R.string.next)
        setInsetBottom(0)
        setInsetTop(0)
        setRippleColorResource(R.color.colorRipple)
        // Corner radius equals the button height, giving fully rounded ends.
        cornerRadius = ctx.resources.getDimension(R.dimen.buttonHeight).toInt()
        height = context.resources.getDimension(R.dimen.buttonHeight).toInt()
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.colorPrimary),
            ContextCompat.getColor(context, R.color.colorButtonDisabledBackground)
        )
        backgroundTintList = ColorStateList(states, colors)
        // Starts disabled; only the text watchers in init turn it on.
        isEnabled = false
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.custom_material_rounded_button_bg)
    }

    /**
     * Balance text from showTotalAmount; onPayClicked parses it with toLong, so it must be set
     * before a pay click.
     */
    private lateinit var income: String

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the watchers here can
     * use payButton and both inputs only because they are declared above this block.
     */
    init {
        ibanInput.setHintTextColor(colorMuted = R.color.colorGrade5, colorHighlighted = R.color.colorGrade6)

        amountInput.setHintTextColor(colorMuted = R.color.colorGrade5, colorHighlighted = R.color.colorGrade6)

        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field counts as 0. Example: amount "12000" with any IBAN text enables
                // the button, while "9999" keeps it disabled. This watcher only checks that the
                // IBAN field is non-empty, not its length.
                val price = if (amountInput.text.isEmpty()) "0" else amountInput.text
                payButton.isEnabled = price.toString().trim().toInt() > 9999 && ibanInput.text.isNotEmpty()
            }
        })

        ibanInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Needs exactly 26 IBAN characters and an amount above 9999. Both watchers
            // recompute the same flag, so editing either field can change it.
            override fun afterTextChanged(s: Editable?) {
                val price = if (amountInput.text.isEmpty()) "0" else amountInput.text
                payButton.isEnabled = s?.length!! == 26 && price.toString().trim().toInt() > 9999
            }
        })
    }

    /**
     * Holds the RecyclerView for the picker dialog; it is not part of root.
     */
    private val binding = DialogSelectShebaBinding.inflate(ctx.layoutInflater)

    /**
     * Stacks title, balance, warning, IBAN field, amount field and button top to bottom in a
     * scroll view without a scrollbar.
     */
    override val root: ScrollView = ctx.scrollView {
        isVerticalScrollBarEnabled = false
        addView(verticalLayout {
            addView(titleView, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin = dp(16)
                marginEnd = dp(16)
            })

            addView(amountView, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER
                topMargin = dp(32)
                marginStart = dp(16)
                marginEnd = dp(16)
            })

            addView(creditWarning, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER
                topMargin = dp(4)
                marginStart = dp(16)
                marginEnd = dp(16)
            })

            addView(ibanInput, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.CENTER
                rightMargin = dp(16)
                leftMargin = dp(16)
                topMargin = dp(52)
            })

            addView(amountInput, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.CENTER
                rightMargin = dp(16)
                leftMargin = dp(16)
                topMargin = dp(32)
            })

            addView(payButton, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.CENTER
                rightMargin = dp(16)
                leftMargin = dp(16)
                topMargin = dp(32)
            })
        }, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
    }

    /**
     * Pressing the keyboard's Done action on the amount field calls listener directly; the pay
     * button's click goes through setOnItemEdit instead.
     */
    override fun setOnPayClick(listener: () -> Unit) {
        amountInput.setEditorActionListener {
            listener.invoke()
        }
        amountInput.setImeOption(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Must be called before showShops, since it creates the adapter.
     */
    override fun showCartItems(
            list: ArrayList<IbanItem>,
            onShebaClicked: () -> Unit,
            onAddShebaClicked: () -> Unit,
    ) {
        binding.recyclerView.layoutManager = LinearLayoutManager(
                ctx,
                LinearLayoutManager.VERTICAL,
                false
        )
        // Each call replaces the adapter, dropping rows from earlier calls.
        adapter = ShebaAdapter(arrayListOf(), ctx)
        binding.recyclerView.adapter = adapter
        val cartItemsList = arrayListOf<PickerItem>()
        // One row per IBAN, in list order, so row position equals index in ibans; the bank logo
        // comes from the card number and the IBAN shows as the hint.
        list.forEach {
            cartItemsList.add(
                    PickerItem(
                            text = "${it.bankName} - ${it.accountOwner}",
                            icon = DebitCard.getBankLogo(it.cardNumber),
                            hint = it.iban,
                            hintFont = R.font.regular,
                            bg = R.color.colorGrade7,
                            textMaxLines = 2,
                            hintMaxLines = 1,
                            textAlignment = 1,
                            iconStyle = 2,
                            viewType = 1
                    )
            )
        }
        // The add-another-IBAN row goes last; the click handler tells it apart only by being the
        // final position.
        cartItemsList.add(
                PickerItem(
                        iconTint = R.color.colorPrimary,
                        icon = R.drawable.ic_plus,
                        text = ctx.getString(R.string.another_sheba),
                        textColor = ctx.colorOf(R.color.colorPrimary),
                        textFont = R.font.materialdesignicons,
                        bg = R.color.colorGrade7,
                        textMaxLines = 2,
                        hintMaxLines = 1,
                        textAlignment = 1,
                        iconStyle = 1,
                        viewType = 2
                )
        )
        adapter.setItems(cartItemsList)
        // Example: three IBANs give four rows, where positions 0 to 2 pick an IBAN and position 3
        // asks for a new one.
        setupIbanPicker(onAddShebaClicked, onShebaClicked, list)
    }

    /**
     * amount must be digits only, since toLong throws NumberFormatException otherwise; it is kept
     * in income for the later balance check.
     */
    override fun showTotalAmount(amount: String, @ColorRes colorRes: Int) {
        this.income = amount
        amountView.text = PriceFormatter.buildSpannable(
                PriceFormatter.format(amount.toLong()),
                "  ${FeatureFlags.resources.getString(R.string.toman)}",
                ctx.colorOf(colorRes),
                ctx.colorOf(colorRes),
                FontUtils.regular(ctx),
                FontUtils.medium(ctx),
                32f,
                14f
        )
    }

    /**
     * Replaces ibans and the rows together, then re-adds the add-another row at the end, keeping
     * positions in step with the click handler.
     */
    override fun showShops(list: ArrayList<IbanItem>) {
        ibans = list
        adapter.setItems(
                list.map {
                    PickerItem(
                            text = "${it.bankName} - ${it.accountOwner}",
                            icon = DebitCard.getBankLogo(it.cardNumber),
                            hint = it.iban,
                            hintFont = R.font.regular,
                            bg = R.color.colorGrade7,
                            textMaxLines = 2,
                            hintMaxLines = 1,
                            textAlignment = 1,
                            iconStyle = 2,
                            viewType = 1
                    )
                }.toArrayList()
        )
        adapter.addItem(
                PickerItem(
                        iconTint = R.color.colorPrimary,
                        icon = R.drawable.ic_plus,
                        text = ctx.getString(R.string.another_sheba),
                        textColor = ctx.colorOf(R.color.colorPrimary),
                        textFont = R.font.materialdesignicons,
                        bg = R.color.colorGrade7,
                        textMaxLines = 2,
                        hintMaxLines = 1,
                        textAlignment = 1,
                        iconStyle = 1,
                        viewType = 2
                )
        )
    }

    /**
     * Shows the warning, and a later true hides it again.
     */
    override fun showCreditStatus(hasEnoughCredit: Boolean) {
        if (hasEnoughCredit.not()) {
            creditWarning.showView()
            creditWarning.text = ctx.getString(R.string.not_enough_credit)
        } else creditWarning.hideView()
    }

    /**
     * Removes binding.root from any earlier dialog first, because a view can have only one parent
     * and setView would otherwise fail on the second call. The transparent window background lets
     * the layout's own background show.
     */
    fun createDialog(): AlertDialog {
        val builder = AlertDialog.Builder(ctx)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }

    /**
     * Each call builds a new dialog and swaps the row listener, so only one listener, bound to the
     * newest dialog, reacts to taps.
     */
    fun setupIbanPicker(
            onAddShebaClicked: () -> Unit,
            onShebaClicked: () -> Unit,
            list: ArrayList<IbanItem>,
    ) {
        ibans = list
        val dialog = createDialog()
        dialog.setCancelable(true)

        // Without this removal, listeners from earlier calls would stack and each would act on its
        // own dialog.
        ibanTouchListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
        binding.recyclerView.addOnItemTouchListener(
                ItemClickTouchListener(
                        ctx,
                        binding.recyclerView,
                        object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                // The last row is the "add another IBAN" entry
                                if (position == adapter.itemCount - 1) {
                                    dialog.dismiss()
                                    onAddShebaClicked()
                                } else {
                                    mSelectedIban = ibans[position]
                                    dialog.dismiss()
                                    // Filling the field fires the IBAN watcher, which can enable
                                    // the pay button; the bank name and owner then show beneath
                                    // it.
                                    ibanInput.setText(ibans[position].iban)
                                    ibanInput.setBottomInfo("${mSelectedIban.bankName} - ${mSelectedIban.accountOwner}",
                                            R.color.colorGrade5)
                                }
                            }

                            override fun onItemLongClick(view: View, position: Int) {}
                        }
                ).also { ibanTouchListener = it }
        )
        // Gaining focus opens the picker; the field calls this only when focus is gained.
        ibanInput.setOnFocusChangeListener {
            onShebaClicked()
            dialog.show()
        }
    }

    /**
     * Compares the amount with the balance: income "50000" and amount "30000" sends mSelectedIban
     * and the amount text, then clears the field, while amount "60000" shows the error instead. An
     * equal amount passes.
     */
    private fun onPayClicked(listener: (IbanItem, String) -> Unit, view: View) {
        val incomeAmount = income.trim().toLong()
        val sheba = amountInput.text.trim().toInt()
        if (incomeAmount >= sheba) {
            listener.invoke(mSelectedIban, amountInput.text)
            amountInput.clearText()
        } else {
            amountInput.setError(R.string.enter_price_not_greater_than_credit)
        }
    }

    /**
     * Registers the pay button click; each call replaces the previous click listener.
     */
    override fun setOnItemEdit(listener: (IbanItem, String) -> Unit) {
        payButton.setOnClickListener {
            onPayClicked(listener, it)
        }
    }
}
