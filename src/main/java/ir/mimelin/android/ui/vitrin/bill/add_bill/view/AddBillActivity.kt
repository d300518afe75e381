/*
 * Builds a screen where the user adds or edits one saved bill: a bill type picker, an id field and
 * a title field, with a submit button pinned to the bottom. onCreate reads the intent extras into
 * fields before it builds the layout and calls setUp, because the toolbar choice and every prefill
 * depend on them. The fields type and operatorCode are shared by the text listeners, the submit
 * handler, refreshHints and finishWithResult. Status "save" sends the bill through the presenter,
 * whose answer comes back in showBills, and status "edit" sends a BillEvent through the view model
 * channel, whose answer arrives on the flows that observeResult collects. Either success closes
 * the screen with RESULT_OK after a 1.5 second delay.
 */
package ir.mimelin.android.ui.vitrin.bill.add_bill.view

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar as createAppBar
import app.ui.widgets.BillType
import app.ui.widgets.Operator
import app.ui.bottomsheet.BottomSheetBuilder
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import com.google.android.material.button.MaterialButton
import app.bills.view.BillsView as AddBillView
import dagger.hilt.android.AndroidEntryPoint
import profile.MyInformationResponse
import profile.MyInformationRequest
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import model.MenuItemData
import ui.base.Navigator
import app.bills.BillsPresenter
import billing.UserBillsRequest
import bill.UserBillsResponse
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.view.ext.PriceFormatter
import app.view.ext.disableView
import app.profit.view.dpToPx
import app.view.ext.enableView
import utils.getStringFromRes
import app.view.ext.setLoading
import viewmodel.BillEvent
import viewmodel.InformationViewModel

/**
 * Serves as the presenter's view (AddBillView) and as a Navigator, so the presenter and view model
 * call back into showBills, showLoading, hideLoading and setUp.
 */
@AndroidEntryPoint
class AddBillActivity : Hilt_AddBillActivity(), AddBillView, Navigator {

    companion object

    /**
     * Attached in onCreate before setUp runs and detached in onDestroy, so it only reaches this
     * view while the activity is alive.
     */
    @Inject
    lateinit var mPresenter: BillsPresenter<AddBillView>
    /**
     * Declared as the InformationViewModel type but created as MyInformationViewModel, and the
     * code here only uses it through getRequestChannel, deleteResult and saveResult.
     */
    private val viewModel: InformationViewModel by viewModels<MyInformationViewModel>()
    /**
     * Every lateinit view is assigned inside buildLayout, so touching one before
     * setContentView(buildLayout()) throws UninitializedPropertyAccessException.
     */
    private lateinit var mScrollView: ScrollView
    private lateinit var llContainer: LinearLayout
    private lateinit var etBillId: CustomEditText
    private lateinit var etInputBillTitle: CustomEditText
    private lateinit var inputBillType: CustomEditText
    /**
     * Transparent overlay stacked on inputBillType; it takes the taps that open the type picker.
     */
    private lateinit var flInputBillType: FrameLayout
    private lateinit var btnSubmit: MaterialButton
    private lateinit var mToolbar: AppBarUi
    /**
     * Created first in onCreate, because the edit toolbar's delete action and setUp both use it.
     */
    private lateinit var confirmBottomSheet: ConfirmSheet
    /**
     * Current bill type value, starting from the "type" extra; setUp prefill keys and the picker
     * overwrite it, and it selects validation, request fields and hints, and goes back as the
     * result extra.
     */
    private var type: String? = null
    private var billId: String? = null
    /**
     * Read only by refreshHints, which copies it into the id field when the type is TICKET.
     */
    private var barcode: String? = null
    /**
     * Filled only for the mobile type, from Operator.fromText; requests send "" when it is null.
     */
    private var operatorCode: String? = null
    private var billTitle: String? = null
    /**
     * null or empty means submit only validates; "save" adds a bill, "edit" edits the record named
     * by id.
     */
    private var status: String? = null
    /**
     * Record id used for the edit request and the delete event; when it is null, the delete
     * confirmation does nothing.
     */
    private var id: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBottomSheet = createConfirmSheet()
        setAppLanguage("fa")
        // Attaching before setUp lets the presenter call back into this view as soon as the
        // listeners are wired.
        mPresenter.attach(this)
        // These extras must be read before buildLayout, since status picks the toolbar and setUp
        // prefills from these fields.
        type = intent.getStringExtra("type")
        billId = intent.getStringExtra("billId")
        barcode = intent.getStringExtra("barcode")
        billTitle = intent.getStringExtra("billTitle")
        status = intent.getStringExtra("status")
        id = intent.getStringExtra("id")

        setContentView(buildLayout())
        setUp()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from reaching a destroyed view.
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * Builds the whole view tree in code, assigns every lateinit view field and returns the root
     * ConstraintLayout. Only status "edit" gets a delete icon. Its click lambda reads
     * etInputBillTitle at tap time, so it is fine that the field is assigned further down in this
     * method.
     */
    private fun buildLayout(): View {
        // Any other non-null status gets the default toolbar
        when {
            status == null ->
                mToolbar = createAppBar(R.string.add_bill_toolbar)

            status == "edit" ->
                mToolbar = createAppBar(
                    R.string.edit_bill,
                    actionIconRes = R.drawable.ic_toolbar_delete,
                    actionIconClickListener = {
                        confirmBottomSheet.setContent(
                            getString(R.string.delete_phone_number_title),
                            getString(R.string.confirm_delete_format, "قبض", etInputBillTitle.text),
                            getString(R.string.delete),
                            getString(R.string.cancle)
                        )
                        confirmBottomSheet.show()
                    }
                )

            else ->
                mToolbar = createAppBar(R.string.add_bill_toolbar)
        }

        // Using the full button height as the corner radius gives the button rounded ends.
        val buttonHeight = resources.getDimension(R.dimen.button_height).toInt()
        btnSubmit = MaterialComponentsStyles(this).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.button_text_on_primary))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 14f
            setText(R.string.save)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)

            cornerRadius = buttonHeight
            setHeight(dimen(R.dimen.button_height).toInt())

            // ColorStateList uses the first state set that matches: enabled maps to the primary
            // color, and the negated state_enabled maps to the disabled color.
            backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_enabled
                        ),
                        intArrayOf(
                            -android.R.attr.state_enabled
                        ),
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.button_primary),
                        ContextCompat.getColor(context, R.color.button_disabled),
                    )
                )

            // The button starts disabled, and the text listeners in setUp enable it once the input
            // passes their checks.
            disableView()
        }

        val layout = constraintLayout {
            add(mToolbar.root, lParams(matchParent, wrapContent) {
                topOfParent()
                endOfParent()
                startOfParent()
            })
            // The scroll view holds one vertical LinearLayout with the three inputs, each with a
            // 28dp top margin and 16dp side margins.
            val scrollView = ScrollView(this@AddBillActivity).apply {
                llContainer = LinearLayout(context).apply container@{
                    orientation = LinearLayout.VERTICAL
                    inputBillType = CustomEditText(context).apply {
                        setTitle(getStringFromRes(R.string.bill_type_title))
                        setInputType(InputType.TYPE_NULL)
                        setLeftIcon(R.drawable.ic_arrow_down_picker)
                        // The container label makes this set the LinearLayout's gravity, not the
                        // edit text's.
                        this@container.gravity = Gravity.CENTER
                        // The type can't be typed in; it changes only through the picker or the
                        // prefills.
                        disableEditing()
                    }

                    // The FrameLayout stacks flInputBillType over the type field, and its 32dp top
                    // and bottom padding gives it a tall tap area, so a tap on the field reaches
                    // the overlay's click listener.
                    addView(FrameLayout(context).apply {
                        addView(inputBillType, FrameLayout.LayoutParams(matchParent, wrapContent))
                        flInputBillType = FrameLayout(context).apply {
                            setPadding(0, dpToPx(32), 0, dpToPx(32))
                        }
                        addView(flInputBillType, FrameLayout.LayoutParams(matchParent, wrapContent))
                    }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })

                    etBillId = CustomEditText(context).apply {
                        // Caps the id at 15 characters, which is the limit for every bill type.
                        setMaxLength(15)
                        setImeOption(EditorInfo.IME_ACTION_NEXT)
                        setInputType(InputType.TYPE_CLASS_NUMBER)
                    }
                    addView(etBillId, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })

                    etInputBillTitle = CustomEditText(context).apply {
                        setTitle(getStringFromRes(R.string.bill_title_field))
                        setImeOption(EditorInfo.IME_ACTION_DONE)
                        setInputType(InputType.TYPE_CLASS_TEXT)
                    }
                    addView(etInputBillTitle, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dpToPx(28)
                        rightMargin = dpToPx(16)
                        leftMargin = dpToPx(16)
                    })
                }
                addView(llContainer, ViewGroup.LayoutParams(matchParent, matchParent))
            }
            mScrollView = scrollView
            // matchConstraints stretches the scroll view between the parent's edges, and it sits
            // below the toolbar.
            add(scrollView, lParams(matchConstraints, wrapContent) {
                topToBottomOf(mToolbar.root)
                endOfParent()
                startOfParent()
            })

            // The button is anchored 20dp above the bottom and 16dp in from each side, independent
            // of the scroll view.
            add(btnSubmit, lParams(matchConstraints, wrapContent) {
                bottomOfParent(dip(20))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
        }

        // Keyboard chain: Next on the type field focuses the id, Next on the id focuses the title,
        // and Done on the title hides the keyboard.
        inputBillType.setImeOption(EditorInfo.IME_ACTION_NEXT)
        inputBillType.setEditorActionListener { etBillId.focusInput() }
        etBillId.setImeOption(EditorInfo.IME_ACTION_NEXT)
        etBillId.setEditorActionListener { etInputBillTitle.focusInput() }
        etInputBillTitle.setImeOption(EditorInfo.IME_ACTION_DONE)
        etInputBillTitle.setEditorActionListener { hideKeyboard() }
        return layout
    }

    /**
     * Wires the prefills, listeners and observers. It needs buildLayout to have run, because it
     * touches every lateinit view.
     */
    override fun setUp() {
        viewModel.attach(this)

        // Each prefill key puts its value in the id field and sets the matching type. The checks
        // run as gas, electricity, water, ticket, so when several keys are present the last one
        // wins; for example, "gas" with "water" ends with type BillType.fromId(1).
        if (intent.extras != null) {
            if (intent.extras?.containsKey("gas")!!) {
                intent.getStringExtra("gas")?.let {
                    etBillId.setText(it)
                }
                type = BillType.fromId(3)
                inputBillType.setText(BillType.labelOf(type))
            }
            if (intent.extras?.containsKey("electricity")!!) {
                intent.getStringExtra("electricity")?.let {
                    etBillId.setText(it)
                }
                type = BillType.fromId(2)
                inputBillType.setText(BillType.labelOf(type))
            }
            if (intent.extras?.containsKey("water")!!) {
                intent.getStringExtra("water")?.let {
                    etBillId.setText(it)
                }
                type = BillType.fromId(1)
                inputBillType.setText(BillType.labelOf(type))
            }
            if (intent.extras?.containsKey("ticket")!!) {
                intent.getStringExtra("ticket")?.let {
                    etBillId.setText(it)
                }
                type = BillType.fromId(9)
                inputBillType.setText(BillType.labelOf(type))
            }

        }

        // Confirm sends BillEvent.SelectType with the id once the activity is resumed, then
        // dismisses the sheet. With a null id nothing is sent and the sheet stays open. Cancel
        // only dismisses.
        confirmBottomSheet.bindListeners(
            {
                id?.let { safeId ->
                    lifecycleScope.launchWhenResumed {
                        viewModel.getRequestChannel().send(BillEvent.SelectType(safeId))
                    }
                    confirmBottomSheet.dismiss()
                }
            },
            {
                confirmBottomSheet.dismiss()
            }
        )

        // Empty strings are skipped, so a blank extra leaves the field untouched.
        billId?.let {
            if (it != "") etBillId.setText(it)
        }
        // The let block returns Unit even when its if fails, so the hint fallback runs only for a
        // null type; an empty type gets neither text nor hint.
        type?.let {
            if (it != "") {
                inputBillType.setText(BillType.labelOf(it))
                inputBillType.setRightIcon(BillType.iconRes(it))
            }
        } ?: inputBillType.setHint(getString(R.string.bill_type_title))
        billTitle?.let {
            if (it != "") etInputBillTitle.setText(it)
        }

        when {
            // Only "edit" and "save" change the toolbar title and button text; any other status
            // keeps what buildLayout set.
            status.isNullOrEmpty() -> {}
            status == "edit" -> setToolbarTitleAndAction(
                getString(R.string.edit_bill),
                getString(R.string.edit)
            )

            status == "save" -> setToolbarTitleAndAction(
                getString(R.string.add_bill_),
                getString(R.string.save)
            )
        }

        flInputBillType.setOnClickListener {
            showBillTypePicker()
        }

        // Mobile: the button enables if the number is valid and the title is not empty, and then
        // an empty or MOKHABERAT operator disables it while any other result is stored in
        // operatorCode. Landline: the button only ever enables here. Other types: more than 2
        // characters plus a title enables it; for example "123" enables and "12" disables.
        etBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(newText: String?) {
                newText?.let {
                    if (type == BillType.MOBILE.value) {
                        if (PriceFormatter.isValidMobile(it)) {
                            if (etInputBillTitle.text.isNotEmpty())
                                btnSubmit.enableView()
                        }
                        // If fromText returns null, op is null; that passes both inequality
                        // checks, so operatorCode becomes null.
                        val op = Operator.fromText(etBillId.text)?.value
                        if (op != "" && op != Operator.MOKHABERAT.value) {
                            operatorCode = op
                        } else {
                            btnSubmit.disableView()
                        }
                    } else if (type == BillType.LANDLINE.value) {
                        if (PriceFormatter.isValidLandline(it)) {
                            if (etInputBillTitle.text.isNotEmpty())
                                btnSubmit.enableView()
                        }
                    } else {
                        if (it.length > 2 && etInputBillTitle.text.isNotEmpty()) {
                            btnSubmit.enableView()
                        } else {
                            btnSubmit.disableView()
                        }
                    }
                }
            }

            override fun onTextCleared() {}
        })

        // Applies one rule to every type: a non-empty title plus an id longer than 2 characters
        // enables the button, and anything else disables it.
        etInputBillTitle.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(newText: String?) {
                newText?.let {
                    if (it.isNotEmpty() && etBillId.text.length > 2) {
                        btnSubmit.enableView()
                    } else {
                        btnSubmit.disableView()
                    }
                }
            }

            override fun onTextCleared() {}
        })

        // Checks run in order: empty id, mobile validity and operator, landline validity, empty
        // title. The first failure sets an error, scrolls to that field and stops. post runs the
        // scroll after pending layout, so top has its laid-out value.
        btnSubmit.setOnClickListener {
            hideKeyboard()
            if (etBillId.text == "") {
                etBillId.setError(getString(R.string.entered_id_is_incorrect))
                mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                return@setOnClickListener
            }

            if (type == BillType.MOBILE.value) {
                if (!PriceFormatter.isValidMobile(etBillId.text)) {
                    etBillId.setError(R.string.invalid_phone_or_id_error)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
                val op = Operator.fromText(etBillId.text)?.value
                // A null operator is neither "" nor MOKHABERAT, so it passes here and is sent as
                // "".
                if (op == "" || op == Operator.MOKHABERAT.value) {
                    etBillId.setError(R.string.invalid_phone_or_id_error)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
                operatorCode = op
            }

            if (type == BillType.LANDLINE.value) {
                if (!PriceFormatter.isValidLandline(etBillId.text)) {
                    etBillId.setError(R.string.invalid_phone_or_id_error)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
            }

            if (etInputBillTitle.text == "") {
                etInputBillTitle.setError(R.string.bill_title_empty_error)
                mScrollView.post { mScrollView.smoothScrollTo(0, etInputBillTitle.top) }
                return@setOnClickListener
            }

            when {
                // With no status, a submit that passes validation sends nothing.
                status.isNullOrEmpty() -> {}
                // The id goes into a field chosen by type, and unlisted types such as water and
                // electricity go to code. The presenter's reply comes through showBills.
                status == "save" -> {
                    val body = UserBillsRequest()
                    body.type = type ?: ""
                    when (type) {
                        BillType.LANDLINE.value -> {
                            body.billId = etBillId.text
                        }
                        BillType.MOBILE.value -> {
                            body.billId = etBillId.text
                            body.operatorCode = operatorCode ?: ""
                        }
                        BillType.GAS.value -> {
                            body.gasId = etBillId.text
                        }
                        BillType.MUNICIPALITY.value -> {
                            body.municipalityId = etBillId.text
                        }
                        BillType.TICKET.value -> {
                            body.municipalityId = etBillId.text
                        }
                        else -> body.code = etBillId.text
                    }
                    body.billTitle = etInputBillTitle.text
                    mPresenter.addBill(body)
                }
                // Builds a BILL category request for the record id. Types missing from the when
                // below set no id field on the body. The event is sent once resumed, and its
                // success arrives on saveResult.
                status == "edit" -> {
                    val body = MyInformationRequest.Body()
                    val request = MyInformationRequest(
                        type = MyInformationResponse.Category.BILL.type,
                        id = id,
                        body = body
                    )
                    body.title = etInputBillTitle.text
                    body.type = type
                    when (type) {
                        BillType.LANDLINE.value -> {
                            body.billId = etBillId.text
                        }
                        BillType.MOBILE.value -> {
                            body.billId = etBillId.text
                            body.operatorCode = operatorCode ?: ""
                        }
                        BillType.GAS.value -> {
                            body.gasId = etBillId.text
                        }
                        BillType.ELECTRICITY.value -> {
                            body.code = etBillId.text
                        }
                        BillType.WATER.value -> {
                            body.code = etBillId.text
                        }
                    }
                    lifecycleScope.launchWhenResumed {
                        viewModel.getRequestChannel().send(BillEvent.EditRequest(request))
                    }
                }
            }
        }

        // Runs after the prefills so the titles and hints match the final type; observeResult then
        // starts the result collectors.
        refreshHints()
        observeResult()
    }

    /**
     * Only a successful response is handled: the keyboard hides, a message shows, and the screen
     * closes 1.5 seconds later. A failed or null result does nothing here.
     */
    override fun showBills(result: UserBillsResponse?) {
        if (result?.isSuccess == true) {
            hideKeyboard()
            showMessage(getString(R.string.bill_saved))
            llContainer.postDelayed({
                finishWithResult()
            }, 1500L)
        }
    }

    /**
     * Picker item ids 1, 2, 3, 4, 5 and 9 go to BillType.fromId, the same ids the prefill keys use
     * for water, electricity, gas and ticket.
     */
    private fun showBillTypePicker() {
        BottomSheetBuilder(this)
            .addItem(MenuItemData(icon = R.drawable.ic_bill_water, title = R.string.bill_type_water, id = 1))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_electricity, title = R.string.bill_type_electricity, id = 2))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_gas, title = R.string.bill_type_gas, id = 3))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_landline, title = R.string.bill_type_landline, id = 4))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_mobile, title = R.string.bill_type_mobile, id = 5))
            .addItem(MenuItemData(icon = R.drawable.ic_bill_ticket, title = R.string.bill_type_ticket, id = 9))
            .setItemClickListener(object : BottomSheetBuilder.OnItemClickListener {
                // Updates the type, its label, its icon and the hints; the id text and button
                // state stay as they were until the next text change.
                override fun onItemClick(itemId: Int) {
                    type = BillType.fromId(itemId)
                    inputBillType.setText(BillType.labelOf(type))
                    type?.let {
                        inputBillType.setRightIcon(BillType.iconRes(it))
                    }
                    refreshHints()
                }
            })
            .show()
    }

    private fun finishWithResult() {
        // The chosen type goes back to the caller under the same "type" key it is read from.
        val resultIntent = Intent().apply {
            putExtra("type", type)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Sets the id field's title and hint and the title field's hint for the current type.
     * Unmatched types, including null, get the generic id texts with the water title hint.
     */
    private fun refreshHints() {
        when (type) {
            BillType.MOBILE.value -> {
                etBillId.setTitle(getString(R.string.phone_number))
                etBillId.setHint(getString(R.string.phone_number))
                etInputBillTitle.setHint(getString(R.string.bill_hint_mobile))
            }

            BillType.LANDLINE.value -> {
                etBillId.setTitle(getString(R.string.telephone_number))
                etBillId.setHint(getString(R.string.bill_hint_landline_with_code))
                etInputBillTitle.setHint(getString(R.string.bill_hint_landline))
            }

            BillType.GAS.value -> {
                etBillId.setTitle(getString(R.string.subscription_id))
                etBillId.setHint(getString(R.string.bill_hint_gas_subscription))
                etInputBillTitle.setHint(getString(R.string.bill_hint_gas))
            }

            BillType.ELECTRICITY.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.bill_hint_generic))
                etInputBillTitle.setHint(getString(R.string.bill_hint_electricity))
            }

            BillType.WATER.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.bill_hint_generic))
                etInputBillTitle.setHint(getString(R.string.bill_hint_water))
            }

            BillType.TICKET.value -> {
                etBillId.setTitle(getString(R.string.car_card_number_behind))
                etBillId.setHint(getString(R.string.bill_hint_car_card))
                etInputBillTitle.setHint(getString(R.string.bill_hint_ticket))
                // Runs each time TICKET is chosen, so an existing barcode replaces whatever is in
                // the id field; a null or empty barcode is skipped.
                if (barcode != null && barcode != "") {
                    etBillId.setText(barcode ?: "")
                }
            }

            else -> {
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.bill_hint_generic))
                etInputBillTitle.setHint(getString(R.string.bill_hint_water))
            }
        }
    }

    /**
     * Changes only the toolbar title and the submit button's label; the action performed still
     * depends on status.
     */
    private fun setToolbarTitleAndAction(title: String, action: String) {
        mToolbar.setTitle(title)
        btnSubmit.text = action
    }

    override fun showLoading() {
        // Loading state is shown on the submit button itself.
        btnSubmit.setLoading(true)
    }

    override fun hideLoading() {
        btnSubmit.setLoading(false)
    }

    /**
     * Two collectors, each started with launchWhenResumed, so they pause while the activity is not
     * resumed. null values are ignored and false does nothing. true sets RESULT_OK with no extras
     * and finishes after 1.5 seconds.
     */
    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            viewModel.deleteResult.collectLatest { isSuccess ->
                isSuccess?.let {
                    if (it) {
                        llContainer.postDelayed({
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, 1500L)
                    }
                }
            }
        }
        // Collects the outcome of edit requests the same way as the delete outcome above.
        lifecycleScope.launchWhenResumed {
            viewModel.saveResult.collectLatest { isSuccess ->
                isSuccess?.let {
                    if (it) {
                        llContainer.postDelayed({
                            setResult(Activity.RESULT_OK)
                            finish()
                        }, 1500L)
                    }
                }
            }
        }
    }

}
