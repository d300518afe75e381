/*
 * Builds a bill inquiry screen in code. The user picks a bill type, enters a number, queries
 * bills, and then adds a result to a batch payment or pays it through a presenter. User actions
 * become BatchInquiryEvent messages sent on the view model's events channel, and the view model's
 * flows come back through collectors started in setUp, which refresh the inquiry list, the
 * suggestions and the bottom button. The submit button's text doubles as the mode: onSubmitClick
 * compares it with string resources to choose between inquiring and adding. The isSubmitEnabled
 * flag records whether a request came from the button or from a list item, so that showLoading and
 * hideLoading put the spinner on the right view.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.view.ext.PriceFormatter
import app.view.ext.FontUtils.regular as captionTypeface
import colors.getColorRes as colorFromRes
import app.profit.view.dpToPx
import app.view.ext.enableView
import app.view.ext.hideView
import app.view.ext.setLoading
import app.view.ext.showView
import utils.getStringFromRes as stringFromRes
import app.view.ext.FontUtils.medium as titleTypeface
import extensions.toArrayList as toMutableArrayList
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import di.BatchInquiryArgs
import inquiry.BillInquiryResponse
import bill.BillDetails
import app.profit.view.createMarkUpView
import api.response.calculateProfit as calculateAmount
import app.transaction.presenter.TransactionPresenterImpl
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import ir.mimelin.android.widget.OperatorListRadioGroup
import java.util.ArrayList
import javax.inject.Inject
import billing.BatchInputs
import payment.BatchPaymentItem
import billing.BillRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import bill.SavedBill
import li.BatchInquiryEvent
import li.BatchInquiryState
import app.ui.bottomsheet.BottomSheetBuilder
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import ui.base.Navigator
import user.PhoneNumber
import model.MenuItemData
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.intentFor
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.horizontalPadding
import splitties.views.topPadding
import app.ui.widgets.BillType
import app.ui.widgets.InquiryAdapter
import app.ui.widgets.Operator

/**
 * Passes itself to the view model and the presenter in onCreate, and to etBillId as its text
 * change listener in setUp. setUp reads lateinit views created in onCreateView, so it has to run
 * after onCreateView.
 */
@AndroidEntryPoint
class BatchInquiryFragment : Hilt_BatchInquiryFragment(),
    CustomEditText.TextChangeListener, Navigator {
    /**
     * Saved bills of the user. updateSuggestions filters this list by each bill's billType string
     * to build the suggestion lists for the number field. Internal visibility lets other code in
     * the module read or replace it.
     */
    internal var billList = ArrayList<SavedBill>()
    /**
     * Records whether the navigation arguments carried info text. setUp sets it from navArgs.info,
     * and updateBottomButtons reads it to decide whether tvInfo may appear in add mode.
     */
    private var infoVisible: Boolean = true

    /**
     * Handles for the four collector coroutines started in setUp. A later call to setUp cancels
     * these first, so collectors from an earlier call do not keep running beside the new ones.
     */
    private var fetchFlowJob: Job? = null
    private var listFlowJob: Job? = null
    private var stateFlowJob: Job? = null
    private var resultFlowJob: Job? = null

    private lateinit var tvInfo: TextView
    private lateinit var btnSubmit: MaterialButton
    internal lateinit var rvInquiry: RecyclerView
    internal lateinit var etBillId: CustomEditText
    private lateinit var inputBillType: CustomEditText
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var bottomLayout: LinearLayout
    private lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var clTransport: ConstraintLayout
    /**
     * One instance reused by every landline payment. The landline branch overwrites its phone
     * number, price and details in place, then passes this same object to the presenter and to the
     * host activity.
     */
    private var batchPayment = BatchPaymentItem("", priceRial = "")
    /**
     * Declared as BatchInquiryState but created as BatchPaymentViewModel. The fragment uses its
     * events channel, loadData, and the flows collected in setUp.
     */
    internal val viewModel: BatchInquiryState by viewModels<BatchPaymentViewModel>()
    /**
     * Holds the bill id and amount for the add to batch step. Code outside can read it, but only
     * this class can replace it. addToBatchPayment sends it only when both fields are non-empty.
     */
    var batchInputs = BatchInputs()
        private set
    internal var inquiryAdapter: InquiryAdapter? = null
    /**
     * Current bill type. Every branch compares it with a BillType entry's value. It stays null
     * until a type is picked from the sheet or returned by the add bill screen.
     */
    internal var billType: String? = null
    /**
     * Receives payer name, address, deadline and amount whenever a water, electricity or gas
     * result is clicked. It is replaced on each such click.
     */
    private var pendingBillInfo: BillInquiryResponse.BillDetails? = null
    /**
     * Selects between the two gas inquiry events in onSubmitClick. It starts true and each click
     * on the toggle view flips it.
     */
    private var isSubscriptionMode: Boolean = true
    private val navArgs: BatchInquiryArgs by navArgs()
    private lateinit var tvTransport: TextView
    private lateinit var sbTransport: SwitchCompat
    /**
     * Operator of the entered mobile number. It comes from the radio group, from detection on the
     * field text, or from a picked suggestion. The mobile inquiry and the transferredTo value
     * depend on it.
     */
    internal var selectedOperator: Operator? = null

    /**
     * Injected transaction presenter, attached to this fragment in onCreate. It carries bill
     * submission, batch payment, mobile top-up and the payment configuration read at the end of
     * setUp.
     */
    @Inject
    lateinit var mPresenter: TransactionPresenterImpl<Any>

    /**
     * True when the user's own submit click started the current request. Every list item branch
     * sets it to false before calling the presenter. showLoading and hideLoading send the spinner
     * to the button or the list according to this value.
     */
    private var isSubmitEnabled: Boolean = false
    private lateinit var flInputBillType: FrameLayout
    private lateinit var toggleView: CustomToggleView
    private lateinit var flToggleView: FrameLayout
    /**
     * Shared confirmation sheet created in setUp. showConfirmDialogFor refills it for each delete
     * prompt.
     */
    internal lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * Receives the result of the add bill screen launched from the number field. On RESULT_OK with
     * a "type" extra, the returned type replaces billType and the user bills are fetched again, so
     * the new bill can reach the suggestions. Any other result is ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.hasExtra("type") == true) {
            billType = result.data?.getStringExtra("type")
            // launchWhenResumed suspends the send until the fragment is resumed, then delivers it.
            lifecycleScope.launchWhenResumed {
                viewModel.events.send(BatchInquiryEvent.FetchUserBills)
            }
        }
    }

    /**
     * Sends the collected inputs as an add event. It returns without sending when the bill id or
     * the amount is null or empty. In this class only the landline and mobile inquiry branches
     * write batchInputs.billId.
     */
    private fun addToBatchPayment() {
        if (batchInputs.billId.isNullOrEmpty()) return
        if (batchInputs.amount.isNullOrEmpty()) return

        lifecycleScope.launchWhenResumed {
            viewModel.events.send(
                BatchInquiryEvent.AddToBatchPayment(batchInputs)
            )
        }
    }

    /**
     * Fills the shared sheet with a title from typeRes and a message formatted from labelRes and
     * value, with delete and cancel labels. Confirm runs onConfirm and then dismisses. Cancel only
     * dismisses. The sheet is created in setUp, so calling this earlier hits an uninitialized
     * lateinit.
     */
    private fun showConfirmDialogFor(typeRes: Int, value: String, labelRes: Int, onConfirm: () -> Unit) {

        confirmBottomSheet.setContent(
            getString(typeRes),
            getString(
                R.string.confirm_delete_format,
                getString(labelRes),
                value
            ),
            getString(R.string.delete),
            getString(R.string.cancle)
        )

        confirmBottomSheet.bindListeners(
            {
                onConfirm()
                confirmBottomSheet.dismiss()
            },
            {
                confirmBottomSheet.dismiss()
            }
        )

        confirmBottomSheet.show()
    }

    /**
     * Switches the bottom area between inquiry mode (false: info hidden, inquiry label) and add
     * mode (true: add label). In add mode tvInfo is shown only when the info flag is set, so a
     * screen opened without info text never reveals the empty text view. The label written here is
     * what onSubmitClick later matches on.
     */
    private fun updateBottomButtons(infoVisible: Boolean) {
        if (infoVisible) {
            if (this.infoVisible) {
                // Animates the next layout change inside bottomLayout, so the info text appears
                // smoothly.
                TransitionManager.beginDelayedTransition(bottomLayout)
                tvInfo.showView()
            }
            btnSubmit.text = getString(R.string.add_to_batch_payment)
        } else {
            TransitionManager.beginDelayedTransition(bottomLayout)
            tvInfo.hideView()
            btnSubmit.text = getString(R.string.inquiry_button)
        }
    }

    /**
     * A null operator falls back to detecting one from the field's current text. The logo becomes
     * the right icon, with 0 passed when there is no operator. The operator name and text color go
     * to the field's bottom info line.
     */
    private fun setOperator(operator: Operator?) {
        selectedOperator = operator ?: Operator.fromText(etBillId.text)
        etBillId.setRightIcon(selectedOperator?.logo ?: 0)
        etBillId.setBottomInfo(
            selectedOperator?.persianName,
            selectedOperator?.operatorNameTextColor,
            R.font.iran_yekan_bold
        )
    }

    /**
     * Empties the inquiry list, then offers five bill types with ids 1 to 5. Choosing one clears
     * the number field, stores the mapped type and shows its label. Only a non-null mapped type
     * sets the icon, reveals the number field, adapts its title and keyboard, and loads matching
     * suggestions.
     */
    private fun showBillTypeSheet() {
        inquiryAdapter?.setItems(emptyList())

        BottomSheetBuilder(requireContext())
            .addItem(MenuItemData(icon = R.drawable.ic_bill_water, title = R.string.bill_type_water, id = 1))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_electricity, title = R.string.bill_type_electricity, id = 2))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_gas, title = R.string.bill_type_gas, id = 3))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_landline, title = R.string.bill_type_landline, id = 4))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_mobile, title = R.string.bill_type_mobile, id = 5))
            .setItemClickListener(object : BottomSheetBuilder.OnItemClickListener {
                override fun onItemClick(id: Int) {
                    etBillId.setText("")
                    billType = BillType.fromId(id)
                    inputBillType.setText(BillType.labelOf(billType))
                    billType?.let {
                        inputBillType.setRightIcon(BillType.iconRes(it))
                        etBillId.showView()
                        updateInputForBillType()
                        updateSuggestions(it)
                    }
                }
            }).show()
    }

    /**
     * Marks the request as button-started, so the spinner goes on the button. In inquiry mode it
     * checks landline and mobile numbers and sends the inquiry event for the current billType. A
     * null or unknown billType sends nothing. In add mode it forwards to addToBatchPayment.
     */
    private fun onSubmitClick() {
        hideKeyboard()
        isSubmitEnabled = true

        val buttonText = btnSubmit.text
        // Compares against the localized label set by updateBottomButtons. A text that matches
        // neither label makes the click do nothing beyond hiding the keyboard.
        if (buttonText == getString(R.string.inquiry_button)) {
            when (billType) {
                BillType.LANDLINE.value -> {
                    // An invalid landline number puts an error on the field and returns before any
                    // event is built.
                    if (!PriceFormatter.isValidLandline(etBillId.text)) {
                        etBillId.setError(R.string.invalid_phone_or_id_error)
                        return
                    }
                    etBillId.clear()
                    lifecycleScope.launchWhenResumed {
                        // Assigned inside the coroutine, so the stored bill id is the field text
                        // at the time the coroutine runs.
                        batchInputs.billId = etBillId.text
                        viewModel.events.send(BatchInquiryEvent.InquireLandLineBill(etBillId.text))
                    }
                }

                BillType.MOBILE.value -> {
                    if (!PriceFormatter.isValidMobile(etBillId.text)) {
                        etBillId.setError(R.string.invalid_mobile_error)
                        return
                    }
                    etBillId.clear()
                    // With no selected operator, no mobile inquiry is sent, even after the number
                    // passed validation.
                    selectedOperator?.let { operator ->
                        lifecycleScope.launchWhenResumed {
                            batchInputs.billId = etBillId.text
                            viewModel.events.send(BatchInquiryEvent.InquirePhoneBill(operator, etBillId.text))
                        }
                    }
                }

                BillType.GAS.value -> {
                    etBillId.clear()
                    lifecycleScope.launchWhenResumed {
                        // Subscription mode sends the variant that carries the extra "customerId"
                        // argument. The other mode sends the entered number alone.
                        if (isSubscriptionMode) {
                            viewModel.events.send(BatchInquiryEvent.InquireGasBill(etBillId.text, "customerId"))
                        } else {
                            viewModel.events.send(BatchInquiryEvent.InquireGasBill(etBillId.text))
                        }
                    }
                }

                BillType.ELECTRICITY.value -> {
                    etBillId.clear()
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(BatchInquiryEvent.InquireElectricityBill(etBillId.text))
                    }
                }

                BillType.WATER.value -> {
                    etBillId.clear()
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(BatchInquiryEvent.InquireWaterBill(etBillId.text))
                    }
                }
            }
        } else if (buttonText == getString(R.string.add_to_batch_payment)) {
            addToBatchPayment()
        }
    }

    /**
     * An empty number field rejects the toggle with an error and returns. Turning the switch on
     * detects the operator from the field and reveals the operator group. Turning it off hides the
     * group and resets the operator from the text through setOperator(null).
     */
    private fun onTransportToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (etBillId.text.isEmpty()) {
            etBillId.setError(R.string.enter_number_first)
            return
        }

        if (isChecked) {
            tvTransport.text = getString(R.string.transport_on)
            selectedOperator = etBillId.detectOperator()
            TransitionManager.beginDelayedTransition(clTransport)
            rgTransport.showView()
        } else {
            tvTransport.text = getString(R.string.transport_off)
            TransitionManager.beginDelayedTransition(clTransport)
            rgTransport.hideView()
            setOperator(null)
        }
    }

    /**
     * Builds the whole tree in code with Anko and Splitties view DSLs. A right-to-left root
     * ConstraintLayout holds a scrolling form above a bottom column with the submit button and
     * info text. The lateinit fields assigned here are read by setUp and every handler.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().constraintLayout {
            rootLayout = this
            backgroundColorResource = R.color.section_background
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            inputBillType = CustomEditText(requireContext()).apply {
                setTitle(stringFromRes(R.string.bill_type_title))
                // TYPE_NULL together with disableEditing keeps the keyboard from opening. The
                // field only displays the chosen type, and the frame laid over it receives the
                // taps.
                setInputType(InputType.TYPE_NULL)
                setLeftIcon(R.drawable.ic_arrow_down_picker)
                disableEditing()
            }

            etBillId = CustomEditText(context).apply {
                setLeftIcon(R.drawable.ic_field_number)
                setLeftIconColorTint(colorFromRes(R.color.section_background))
                // Entries are capped at 15 characters. The field stays hidden until a bill type is
                // chosen.
                setMaxLength(15)
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setEditorActionListener {
                    hideKeyboard()
                }
                hideView()
            }

            toggleView = CustomToggleView(context, R.color.toggle_active, R.color.toggle_inactive).apply {
                setRightTitle(stringFromRes(R.string.subscription_number))
                setLeftTitle(stringFromRes(R.string.bill_id))
                render()
            }

            // Uses the button height in pixels as the corner radius, so the ends are fully
            // rounded.
            val buttonCornerRadius = requireContext().resources.getDimension(R.dimen.button_height).toInt()
            btnSubmit = MaterialComponentsStyles(requireContext()).button.unelevated {
                includeFontPadding = false
                setTextColor(context.color(R.color.button_text_on_primary))
                typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
                textSize = 14f
                setText(R.string.inquiry_button)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.button_ripple)
                cornerRadius = buttonCornerRadius
                setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                // The first state that matches wins. The enabled state gets the primary color and
                // every other state gets the disabled color, which is how setSubmitState and
                // onTextChanged show a disabled button.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.button_primary),
                        ContextCompat.getColor(context, R.color.button_disabled)
                    )
                )
                enableView()
            }

            rvInquiry = context.recyclerView {
                // The list is laid out left to right while the root is right to left.
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }

            sbTransport = context.view(::SwitchCompat, theme = R.style.TransportSwitchTheme) {
                enableView()
            }

            tvTransport = context.textView {
                typeface = titleTypeface(requireActivity())
                setTextColor(context.color(R.color.title_dark_text))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = stringFromRes(R.string.transport_off)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_transport_info, 0)
                compoundDrawablePadding = dip(8)
            }

            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                hideView()
            }

            tvInfo = context.textView {
                backgroundColorResource = R.color.info_background
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(context.color(R.color.info_text))
                typeface = captionTypeface(requireContext())
                horizontalPadding = dip(16)
                topPadding = dip(12)
                bottomPadding = dip(20)
                hideView()
            }

            // Created before the scroll view so the scroll view can be constrained to it. Its
            // children are added and it joins the root at the end of this builder.
            bottomLayout = context.verticalLayout()

            // Transport row: the label sits at the start, vertically centered on the switch. The
            // switch sits at the top end and the operator group below it, 16 dp down. The row
            // stays hidden until the mobile type is chosen.
            clTransport = requireContext().constraintLayout {
                add(tvTransport, lParams(wrapContent, wrapContent) {
                    startOfParent()
                    topToTopOf(sbTransport)
                    bottomToBottomOf(sbTransport)
                })
                add(sbTransport, lParams(wrapContent, wrapContent) {
                    endOfParent()
                    topOfParent()
                })
                add(rgTransport, lParams(matchParent, wrapContent) {
                    topToBottomOf(sbTransport, margin = dip(16))
                })
            }
            clTransport.hideView()

            // The clickable overlay sits above the bill type input and opens the bill type sheet
            val billTypeContainer = FrameLayout(requireContext()).apply {
                add(inputBillType, lParams(matchParent, wrapContent))
                flInputBillType = context.frameLayout()
                add(flInputBillType, lParams(matchParent, matchParent))
            }

            // The content column stacks the type picker, the gas toggle, the number field, the
            // transport row and the inquiry list inside one ScrollView.
            val scrollView = ScrollView(requireContext()).apply {
                val content = context.verticalLayout {
                    add(billTypeContainer, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dip(28)
                        horizontalMargin = dip(16)
                    })
                    flToggleView = FrameLayout(context).apply {
                        hideView()
                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }
                    gravity = Gravity.CENTER_HORIZONTAL
                    flToggleView.addView(toggleView)
                    add(flToggleView, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        gravity = Gravity.CENTER
                        weight = 0f
                        setMargins(dpToPx(40), dpToPx(24), dpToPx(40), dpToPx(0))
                    })
                    add(etBillId, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dip(28)
                        horizontalMargin = dip(16)
                    })
                    add(clTransport, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dip(16)
                        horizontalMargin = dip(16)
                    })
                    add(rvInquiry, LinearLayout.LayoutParams(matchParent, matchParent).apply {
                        topMargin = dip(32)
                    })
                }
                add(content, lParams(matchParent, wrapContent))
            }

            // A matchConstraints height lets the scroll view stretch from the top down to 36 dp
            // above the bottom column.
            add(scrollView, lParams(matchParent, matchConstraints) {
                topOfParent()
                bottomToTopOf(bottomLayout, margin = dip(36))
            })

            // The button is added before the info text, so tvInfo sits below the button at the
            // very bottom of the screen.
            bottomLayout.add(btnSubmit, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                bottomMargin = bottomLayout.dip(20)
                horizontalMargin = bottomLayout.dip(16)
            })
            bottomLayout.add(tvInfo, LinearLayout.LayoutParams(matchParent, wrapContent))
            add(bottomLayout, lParams(matchParent, wrapContent) {
                bottomOfParent()
            })
        }
    }

    /**
     * Attaches both the view model and the presenter to this fragment before any view exists,
     * making it their callback target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attach(this)
        mPresenter.attach(this)
    }

    /**
     * Button-started requests show the button spinner. Otherwise true is emitted on the adapter's
     * loadingState flow once the fragment is resumed. While inquiryAdapter is null, the list path
     * does nothing.
     */
    override fun showLoading() {
        if (isSubmitEnabled) {
            btnSubmit.setLoading(true)
        } else {
            lifecycleScope.launchWhenResumed {
                inquiryAdapter?.loadingState?.emit(true)
            }
        }
    }

    /**
     * Mirrors showLoading. The button path launches on Dispatchers.Main right away instead of
     * waiting for the fragment to be resumed.
     */
    override fun hideLoading() {
        if (isSubmitEnabled) {
            lifecycleScope.launch(Dispatchers.Main) {
                btnSubmit.setLoading(false)
            }
        } else {
            lifecycleScope.launchWhenResumed {
                inquiryAdapter?.loadingState?.emit(false)
            }
        }
    }

    /**
     * Enables or disables the submit button. The disabled state picks up the disabled tint from
     * the color state list built in onCreateView.
     */
    internal fun setSubmitState(enabled: Boolean) {
        btnSubmit.isEnabled = enabled
    }

    fun onRefresh() {
    }

    /**
     * Rebuilds the number field's suggestions for the given type from billList. Phone types map
     * each saved bill to a PhoneNumber, using the bill title as the name and "" when the number is
     * missing. Utility types pass the filtered SavedBill list as is. A null or unknown type leaves
     * the current suggestions untouched. Every call here passes an empty second list.
     */
    internal fun updateSuggestions(type: String?) {
        when (type) {
            BillType.LANDLINE.value -> {
                val landlineList = billList
                    .filter { it.billType == "landline" }
                    .map { bill ->
                        PhoneNumber(
                            number = bill.info?.landline?.phoneNumber ?: "",
                            name = bill.billTitle
                        )
                    }
                    .toMutableArrayList()

                // Only the landline list gets a delete callback. It asks for confirmation with the
                // selected number, then removes that suggestion by its position.
                etBillId.setSuggestionListPhone(
                    ArrayList(landlineList.filter { it.type == "mobile" }),
                    ArrayList()
                ) { position, userPhoneNumber ->
                    showConfirmDialogFor(
                        R.string.delete_landline_title,
                        userPhoneNumber.number,
                        R.string.number_label
                    ) {
                        etBillId.removeSuggestion(position)
                    }
                }
            }

            BillType.MOBILE.value -> {
                val mobileList = billList
                    .filter { it.billType == "mobile" }
                    .map { bill ->
                        PhoneNumber(
                            number = bill.info?.phone?.phoneNumber ?: "",
                            name = bill.billTitle
                        )
                    }
                    .toMutableArrayList()

                etBillId.setSuggestionListPhone(
                    ArrayList(mobileList.filter { it.type == "mobile" }),
                    ArrayList()
                )
            }

            BillType.WATER.value -> {
                val waterList = billList
                    .filter { it.billType == "water" }
                    .toMutableArrayList()
                etBillId.setSuggestionListBill(ArrayList(waterList), ArrayList())
            }

            BillType.ELECTRICITY.value -> {
                val electricityList = billList
                    .filter { it.billType == "electricity" }
                    .toMutableArrayList()
                etBillId.setSuggestionListBill(ArrayList(electricityList), ArrayList())
            }

            BillType.GAS.value -> {
                val gasList = billList
                    .filter { it.billType == "gas" }
                    .toMutableArrayList()
                etBillId.setSuggestionListBill(ArrayList(gasList), ArrayList())
            }
        }
    }

    /**
     * Hides the gas toggle first, then sets the number field's title and keyboard for billType.
     * Only mobile shows the transport row, and only gas shows the toggle again. A null or unknown
     * type falls back to the bill id title and a numeric keyboard.
     */
    private fun updateInputForBillType() {
        flToggleView.hideView()
        when (billType) {
            BillType.MOBILE.value -> {
                etBillId.setTitle(getString(R.string.phone_number))
                clTransport.showView()
                etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
            }
            BillType.LANDLINE.value -> {
                etBillId.setTitle(getString(R.string.telephone_number))
                clTransport.hideView()
                etBillId.setInputType(InputType.TYPE_CLASS_PHONE)
            }
            BillType.ELECTRICITY.value, BillType.WATER.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                clTransport.hideView()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            BillType.GAS.value -> {
                etBillId.setTitle(getString(R.string.subscription_id))
                flToggleView.showView()
                // Starts a transition on the toggle frame so the changes that follow animate.
                TransitionManager.beginDelayedTransition(flToggleView)
                clTransport.hideView()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            else -> {
                etBillId.setTitle(getString(R.string.bill_id))
                clTransport.hideView()
                etBillId.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
        }
    }

    /**
     * Runs on every edit of the number field. Any edit returns the bottom area to inquiry mode.
     * Submit is enabled only when there is text and a bill type. Mobile re-detects the operator
     * from the new text, and the other types drop their suggestions.
     */
    override fun onTextChanged(text: String?) {
        etBillId.clear()
        updateBottomButtons(false)
        val valid = etBillId.text.isNotEmpty() && !billType.isNullOrEmpty()
        btnSubmit.isEnabled = valid

        if (billType == BillType.MOBILE.value) {
            setOperator(null)
        } else {
            etBillId.clearSuggestions()
            updateBottomButtons(false)
        }

        // For landline, non-empty text that does not start with '0' gets an error message. For
        // example, "2188" starts with '2' and is flagged, while "0218" is not.
        if (billType == BillType.LANDLINE.value && text != null && text.isNotEmpty() && text.first() != '0') {
            etBillId.setError("کد شهر را وارد کنید")
        }
    }

    /**
     * Wires handlers and collectors once the views exist. It reads the optional info text, creates
     * the confirm sheet, cancels collectors left from an earlier call and resets the bottom area
     * to inquiry mode. After that it asks the view model to load data and fetch user bills, both
     * once the fragment is resumed, and registers the click, text, adapter and flow handlers.
     */
    override fun setUp(view: View) {
        navArgs.info?.let {
            infoVisible = true
            tvInfo.text = it
        } ?: run {
            infoVisible = false
        }

        confirmBottomSheet = requireContext().createConfirmSheet()

        fetchFlowJob?.cancel()
        listFlowJob?.cancel()
        stateFlowJob?.cancel()
        resultFlowJob?.cancel()

        updateBottomButtons(false)

        lifecycleScope.launchWhenResumed {
            viewModel.loadData()
        }

        etBillId.setSuggestionEnabled(true)
        lifecycleScope.launchWhenResumed {
            viewModel.events.send(BatchInquiryEvent.FetchUserBills)
        }

        // The transparent frame over the type field opens the bill type sheet on tap.
        flInputBillType.setOnClickListener { showBillTypeSheet() }

        // The add number action opens the add bill screen with the current type and a "save"
        // status. Its result arrives through resultLauncher.
        etBillId.setMAddNumberListener(object : CustomEditText.OnAddNumberListener {
            override fun onAddNumber() {
                val intent = requireActivity().intentFor<AddBillActivity>()
                intent.putExtra("type", billType)
                intent.putExtra("status", "save")
                resultLauncher.launch(intent)
            }
        })

        etBillId.setMListener(object : CustomEditText.EditorListener {
            override fun onInputClick(view: View) {
                // Suggestions open on tap only while the field holds fewer than 11 characters. For
                // example, a full 11 digit number keeps them closed, and a 4 digit prefix opens
                // them.
                if (etBillId.text != "" && etBillId.text.length >= 11) {
                    return
                }
                etBillId.showSuggestions()
            }

            override fun onLeftIconClick(view: View) {
            }

            // Picking a saved phone number hides the keyboard, closes the list and detects the
            // operator from that number. The radio group update is posted to the view's queue, so
            // it runs after the current event.
            override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) {
                hideKeyboard()
                etBillId.dismissSuggestions()

                userPhoneNumber?.let {
                    selectedOperator = Operator.fromText(it.number)
                    rgTransport.post {
                        rgTransport.setCheckedOperator(selectedOperator)
                        rgTransport.focusOperator(selectedOperator)
                    }
                }
            }
        })
        etBillId.setMTextChangeListener(this)

        // Each click flips the gas mode and renames the number field to match the new mode.
        toggleView.setOnItemClickListener {
            isSubscriptionMode = !isSubscriptionMode
            if (isSubscriptionMode) etBillId.setTitle(getString(R.string.subscription_number))
            else etBillId.setTitle(getString(R.string.bill_id))
        }

        // Turns each clicked inquiry result into an Action for the current billType. A null Action
        // ignores the click. Each branch sets isSubmitEnabled to false before calling the
        // presenter, so the spinner goes to the list. Any exception thrown inside a branch is
        // caught, and only the loading indicator is stopped.
        inquiryAdapter = InquiryAdapter(ArrayList()) { item ->
            val action = InquiryAdapter.Action.of(item, billType) ?: return@InquiryAdapter
            try {
                when (action) {
                    is InquiryAdapter.Action.WaterBill -> {
                        pendingBillInfo = BillInquiryResponse.BillDetails().apply {
                            ownerName = action.data.payerName
                            address = action.data.address
                            paymentDeadline = action.data.dueDate
                            amount = action.data.amount.toString()
                        }
                        // The water record is built without a rial price, unlike the electricity
                        // and gas records.
                        val record = BillRecord(
                            action.data.billId,
                            action.data.paymentId,
                            action.data.amount.toString()
                        )
                        // Submits only when hosted by BillActivity, passing that activity's batch
                        // id. Under any other host this click sends nothing.
                        if (requireActivity() is BillActivity) {
                            isSubmitEnabled = false
                            mPresenter.submitBill(record, (requireActivity() as BillActivity).batchId)
                        }
                    }

                    is InquiryAdapter.Action.ElectricityBill -> {
                        pendingBillInfo = BillInquiryResponse.BillDetails().apply {
                            ownerName = action.data.payerName
                            address = action.data.address
                            paymentDeadline = action.data.dueDate
                            amount = action.data.amount.toString()
                        }
                        // The amount in thousands of rials precedes the last five digits of the payment id
                        val amountPart = action.data.paymentId.substring(0, action.data.paymentId.length - 5)
                        // For example, a payment id of "123456789" gives an amount part of "1234"
                        // and a priceRial of "1234000". An id shorter than five characters, or
                        // with non-digits in that part, throws, and the catch below then only
                        // calls hideLoading.
                        val priceRial = (amountPart.toLong() * 1000).toString()
                        val record = BillRecord(
                            action.data.billId,
                            action.data.paymentId,
                            action.data.amount.toString(),
                            priceRial
                        )
                        if (requireActivity() is BillActivity) {
                            isSubmitEnabled = false
                            mPresenter.submitBill(record, (requireActivity() as BillActivity).batchId)
                        }
                    }

                    is InquiryAdapter.Action.GasBill -> {
                        pendingBillInfo = BillInquiryResponse.BillDetails().apply {
                            ownerName = action.data.payerName
                            address = action.data.address
                            paymentDeadline = action.data.dueDate
                            amount = action.data.amount.toString()
                        }
                        // Same derivation as the electricity branch: drop the last five characters
                        // of the payment id and multiply the rest by 1000.
                        val amountPart = action.data.paymentId.substring(0, action.data.paymentId.length - 5)
                        val priceRial = (amountPart.toLong() * 1000).toString()
                        val record = BillRecord(
                            action.data.billId,
                            action.data.paymentId,
                            action.data.amount.toString(),
                            priceRial
                        )
                        if (requireActivity() is BillActivity) {
                            isSubmitEnabled = false
                            mPresenter.submitBill(record, (requireActivity() as BillActivity).batchId)
                        }
                    }

                    is InquiryAdapter.Action.MobileBill -> {
                        val inquiry = action.data
                        // Every operator except the one checked here goes through payBillBatch as
                        // a BatchPaymentItem. That one operator goes through topUpMobile in the
                        // next block instead.
                        if (inquiry.operator != Operator.IRANCELL) {
                            val phoneNumber = etBillId.text
                            val price = inquiry.price.toString()
                            val detectedOperator = Operator.fromText(etBillId.text)?.value
                            // Holds the radio group's operator value only when it differs from the
                            // operator detected from the number, and "" otherwise. For example, if
                            // A is detected and B is selected, the result is B's value. If nothing
                            // is selected, the result is "".
                            val transferredTo =
                                if (detectedOperator != rgTransport.getSelectedOperator()?.value) {
                                    rgTransport.getSelectedOperator()?.value ?: ""
                                } else {
                                    ""
                                }
                            val details = BillDetails().apply {
                                cycle = inquiry.cycle
                                billId = inquiry.billId
                                paymentId = inquiry.paymentId
                                termType = inquiry.termType
                                finalTermAmount = inquiry.finalTermAmount.toString()
                                this.price = inquiry.price
                                midTermAmount = inquiry.midTermAmount.toString()
                            }
                            val request = BatchPaymentItem(phoneNumber, details, price, transferredTo)
                            // The host activity first stores the request as its pending
                            // transaction, and then the presenter pays the batch bill.
                            if (requireActivity() is BillActivity) {
                                isSubmitEnabled = false
                                (requireActivity() as BillActivity).setPendingTransaction(request)
                                mPresenter.payBillBatch(request, request.details ?: BillDetails())
                            }
                        }
                        if (inquiry.operator == Operator.IRANCELL) {
                            // A direct top-up request, typed as a postpaid bill payment, with the
                            // inquiry price in rial and the same transferredTo rule as the branch
                            // above.
                            val request = MobileTopUpTransactionRequest()
                            request.direct = true
                            request.type = Operator.TransactionType.IRANCELL_POSTPAID_BILL.value
                            request.mobile = PhoneNumber(number = etBillId.text)
                            request.operator = Operator.IRANCELL.value
                            request.priceRial = inquiry.price.toString()
                            val detectedOperator = Operator.fromText(etBillId.text)?.value
                            var transferredTo = ""
                            if (detectedOperator != rgTransport.getSelectedOperator()?.value) {
                                rgTransport.getSelectedOperator()?.value?.let {
                                    transferredTo = it
                                }
                            }
                            request.transferredTo = transferredTo
                            if (requireActivity() is BillActivity) {
                                isSubmitEnabled = false
                                (requireActivity() as BillActivity).setPendingTransaction(request)
                                mPresenter.topUpMobile(request)
                            }
                        }
                    }

                    is InquiryAdapter.Action.LandlineBill -> {
                        // Unlike the other branches, the presenter is called whatever the host is.
                        // Only setPendingTransaction depends on the host being BillActivity.
                        batchPayment.phoneNumber = etBillId.text
                        batchPayment.priceRial = action.data.price.toString()
                        batchPayment.details = BillDetails().apply {
                            billId = action.data.billId
                            paymentId = action.data.paymentId
                            midTermAmount = action.data.midTermAmount.toString()
                            price = action.data.price
                            cycle = action.data.cycle
                            termType = action.data.termType
                            finalTermAmount = action.data.finalTermAmount.toString()
                        }
                        val request = batchPayment
                        (requireActivity() as? BillActivity)?.setPendingTransaction(request)
                        isSubmitEnabled = false
                        mPresenter.payBillBatch(request, request.details ?: BillDetails())
                    }
                }
            } catch (e: Exception) {
                // Stops whichever indicator isSubmitEnabled currently selects, once the fragment
                // is resumed.
                lifecycleScope.launchWhenResumed {
                    hideLoading()
                }
            }
        }
        rvInquiry.adapter = inquiryAdapter
        // The adapter gets its RecyclerView right after being set on it.
        inquiryAdapter?.attachRecyclerView(rvInquiry)
        btnSubmit.setOnClickListener { onSubmitClick() }
        // Forwards every switch change to onTransportToggled, including the change that is
        // rejected when the field is empty.
        sbTransport.setOnCheckedChangeListener { buttonView, isChecked ->
            onTransportToggled(buttonView, isChecked)
        }
        // Choosing an operator in the group updates the field icon and info line through
        // setOperator.
        rgTransport.mCheckedChangeListener = (object :
            OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator) {
                setOperator(operator)
            }
        })

        // Each saved bills emission is handed to a new BillIdUpdater bound to this fragment.
        // collectLatest cancels an update still running when a newer list arrives.
        listFlowJob = lifecycleScope.launchWhenResumed {
            viewModel.savedBills.collectLatest { bills ->
                BillIdUpdater(this@BatchInquiryFragment).update(bills)
            }
        }

        // Runs two collectors under one job. The child launch handles phone bills, and the outer
        // coroutine handles batch bills, so cancelling fetchFlowJob stops both. After each batch
        // list update the list scrolls back to its first item.
        fetchFlowJob = lifecycleScope.launchWhenResumed {
            launch { viewModel.phoneBillsFlow.collectLatest { BillListUpdater(this@BatchInquiryFragment).update(it) } }
            viewModel.batchBillsFlow.collectLatest { items ->
                UtilityBillListUpdater(this@BatchInquiryFragment).update(items)
                rvInquiry.scrollToPosition(0)
            }
        }

        // The view model's isAddMode decides when the button switches between inquiring and
        // adding.
        stateFlowJob = lifecycleScope.launchWhenResumed {
            viewModel.isAddMode.collectLatest { isAddMode ->
                updateBottomButtons(isAddMode)
            }
        }

        resultFlowJob = lifecycleScope.launchWhenResumed {
            launch {
                // Each bills update rebuilds the suggestions for whatever type is selected at that
                // moment.
                viewModel.billsUpdated.collectLatest {
                    updateSuggestions(billType)
                }
            }

            // Reads the payment configuration once the fragment is resumed and builds a markup
            // view from it. The amount is the markup's calculation at the discount percent (0 when
            // there is no discount), and 0 when there is no markup or the calculation returns
            // null.
            mPresenter.getPaymentInfo().let { config ->
                val markupView = requireContext().createMarkUpView {}
                markupView.setMarkUp(config.markUp?.title.orEmpty())
                val markupAmount = config.markUp?.let { markup ->
                    markup.calculateAmount(config.discount?.percent ?: 0f)?.toLong()
                } ?: 0L
                // The status falls back to 0 and the extended flag to false when the markup or its
                // state is missing.
                val maxCount = config.markUp?.state?.status ?: 0
                val isLimited = config.markUp?.state?.extended ?: false
                markupView.setProfit(markupAmount, true, isLimited, maxCount)
                // The markup view joins the root only when a markup exists, placed 16 dp above the
                // bottom column and 16 dp from the end edge.
                if (config.markUp != null) {
                    rootLayout.addView(
                        markupView.root,
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomToTopOf(bottomLayout, margin = requireActivity().dip(16))
                            endOfParent(margin = requireActivity().dip(16))
                        }
                    )
                }
            }
        }
    }
}
