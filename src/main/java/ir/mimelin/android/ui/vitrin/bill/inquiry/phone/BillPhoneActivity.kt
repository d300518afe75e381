/*
 * Runs a bill inquiry screen for either a landline or a mobile number, chosen by the "section"
 * intent extra. onCreate builds the whole view tree in code, applies the section texts and any
 * prefilled number, starts a fetch of saved bills, and only then wires the listeners, so the
 * prefill triggers no listener. The user types a number, picks a suggestion or picks a contact.
 * The inquiry button checks the number and sends a BatchInquiryEvent to the view model. The view
 * model's flows feed the result list and the suggestions. The shared state in section,
 * selectedOperator and useButton decides the validation, the operator sent, and where the loading
 * spinner shows.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.InquiryAdapter
import app.ui.widgets.Operator
import li.toInquiryItems
import colors.getColorRes as resolveColor
import com.google.android.material.button.MaterialButton
import app.view.ext.PriceFormatter
import colors.getColorRes as colorCompat
import app.view.ext.disableView
import app.view.ext.enableView
import app.view.ext.FontUtils.bold as getBold
import app.view.ext.FontUtils.regular as getRegular
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.setLoading as setButtonLoading
import app.view.ext.showView
import splitties.views.dsl.constraintlayout.lParams as createLayoutParams
import dagger.hilt.android.AndroidEntryPoint
import li.BatchInquiryState as BasePhoneViewModel
import li.BatchInquiryEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import styles.ThemeBuilder
import ui.base.Navigator as BatchInquiryNavigator
import payment.BatchPaymentItem
import user.PhoneNumber
import app.transaction.presenter.TransactionPresenter
import api.response.calculateProfit
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import com.google.android.material.R as MaterialR
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as wrapWithTheme
import viewids.ensureId as existingOrNewId
import splitties.views.dsl.core.wrapContent
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import app.profit.view.createMarkUpView

/**
 * Hilt injects mPresenter inside the generated base class's onCreate, so the injected field can
 * only be used after super.onCreate has returned.
 */
@AndroidEntryPoint
class BillPhoneActivity : Hilt_BillPhoneActivity(), BatchInquiryNavigator {

    /**
     * Written only from the "section" extra in onCreate. "telephone" and "mobile" choose the
     * texts, the validation and the flows collected. Null or any other value keeps the defaults,
     * and the inquiry button then does nothing beyond the empty check.
     */
    internal var section: String? = null
    /**
     * buildContentView runs before the extra is read, so the setText there receives this empty
     * default, and onCreate sets the real number afterwards.
     */
    private var initialPhone = ""

    /**
     * Starts empty with a no-op click callback. Its items are replaced from batchBillsFlow and
     * cleared when a suggestion is picked.
     */
    internal var mAdapter = InquiryAdapter(ArrayList()) {}

    private lateinit var layout: ConstraintLayout
    private lateinit var mToolbar: AppBarUi
    internal lateinit var etNumber: CustomEditText
    private lateinit var btnInquiry: MaterialButton
    internal lateinit var rv: RecyclerView
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    /**
     * Declared as the BasePhoneViewModel type but created as BatchPaymentViewModel and scoped to
     * this activity. Its events channel is the only way the screen asks for data.
     */
    internal val viewModel: BasePhoneViewModel by viewModels<BatchPaymentViewModel>()
    internal lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var clTransport: ConstraintLayout
    private lateinit var tvTitle: TextView

    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /**
     * Set from a picked suggestion, from the radio group, from the typed text through
     * applyOperator, or by detectOperator when the switch turns on. A mobile inquiry is sent only
     * while it is non-null.
     */
    internal var selectedOperator: Operator? = null
    internal var phoneInfo = BatchPaymentItem("", null, "", null)
    /**
     * Chooses where showLoading puts the spinner. setUpListeners makes it false, so the first bill
     * fetch spins on the field. Each valid inquiry makes it true just before sending, so the
     * button spins instead.
     */
    private var useButton = true
    internal lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * Registered in a field initializer because an activity must register result callbacks before
     * it is started. Contact picking and the "save" action both come back through this one
     * callback.
     */
    internal var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -1) {
                // the tag tells which action opened the launched screen
                val tag = etNumber.tag
                // A "save" result asks for the saved bills again, so the suggestions and the list
                // pick up the change.
                if (tag == "save") {
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(BatchInquiryEvent.FetchUserBills)
                    }
                } else if (tag == "contact") {
                    // Setting the text fires onTextChanged, so an 11-character number from a
                    // contact enables the inquiry button.
                    val phoneNumber = getPhoneNumber(result.data)
                    phoneNumber?.number?.let { etNumber.setText(it.toString()) }
                }
            }
        }

    /**
     * launchWhenCreated postpones the reset until the lifecycle is at least CREATED. Both spinners
     * are cleared whatever useButton says, and the contacts icon is put back on the field.
     */
    override fun hideLoading() {
        lifecycleScope.launchWhenCreated {
            btnInquiry.setButtonLoading(false)
            etNumber.setLoading(false)
            etNumber.setLeftIcon(R.drawable.ic_contacts)
        }
    }

    /**
     * After the base class handles the removal, the bills are fetched again so the removed number
     * leaves the suggestions.
     */
    override fun removeFavoriteNumber(userPhoneNumber: PhoneNumber, position: Int) {
        super.removeFavoriteNumber(userPhoneNumber, position)
        lifecycleScope.launchWhenResumed {
            viewModel.events.send(BatchInquiryEvent.FetchUserBills)
        }
    }

    override fun showLoading() {
        if (useButton)
            btnInquiry.setButtonLoading(true)
        else
            etNumber.setLoading(true)
    }

    /**
     * Called once, at the end of onCreate.
     */
    private fun setUpListeners() {
        useButton = false
        etNumber.setMListener(object : CustomEditText.EditorListener {
            override fun onInputClick(view: View) {
                // Suggestions show only while the text is shorter than 11 characters; an empty
                // field counts as shorter. A complete number leaves them hidden.
                if (etNumber.text == "" || etNumber.text.length < 11) etNumber.showSuggestions()
            }

            override fun onLeftIconClick(view: View) {
                etNumber.tag = "contact"
                pickContact()
            }

            // A picked suggestion drops the current results. For a non-null pick, the operator
            // comes from the picked number.
            override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) {
                hideKeyboard()
                etNumber.clear()
                mAdapter.setItems(emptyList())
                rv.hideView()

                if (userPhoneNumber != null) {
                    selectedOperator = Operator.fromText(userPhoneNumber.number)
                    // post runs the check on a later pass of the UI loop, after the current
                    // callback has finished.
                    rgTransport.post {
                        rgTransport.setCheckedOperator(selectedOperator)
                        rgTransport.focusOperator(selectedOperator)
                    }
                }
            }
        })
        etNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // Setting isChecked here also fires the switch listener, so onTransportToggled runs
            // with false.
            override fun onTextCleared() {
                if (sbTransport.isChecked) {
                    sbTransport.isChecked = false
                    tvTransport.text = getString(R.string.transport_off)
                    rgTransport.clearCheck()
                    // 8 is View.GONE, so the group takes no space.
                    rgTransport.visibility = 8
                }
            }

            override fun onTextChanged(text: String?) {
                sbTransport.enableView()
                // Only an exact length counts. For example "09121234567" has 11 characters and
                // enables the button, while 10 or 12 characters disable it and turn the switch
                // off. The switch itself is enabled on any change.
                if (text != null && text.length == 11) {
                    btnInquiry.enableView()
                    if (section == "mobile")
                        // For mobile, each complete number looks up its operator again, which
                        // replaces a manual pick.
                        applyOperator(null)
                } else {
                    btnInquiry.disableView()
                    if (sbTransport.isChecked) {
                        sbTransport.isChecked = false
                        tvTransport.text = getString(R.string.transport_off)
                        rgTransport.clearCheck()
                        rgTransport.visibility = 8
                    }
                }
            }
        })
        btnInquiry.setOnClickListener { onInquiryClick(it) }
        etNumber.requestFocus()
        // A pick in the radio group overrides the operator that applyOperator worked out from the
        // text.
        rgTransport.mCheckedChangeListener = (object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator) {
                applyOperator(operator)
            }
        })
        sbTransport.setOnCheckedChangeListener { _, isChecked ->
            onTransportToggled(isChecked)
        }

        // collectLatest drops the work for an older list when a newer one arrives.
        // launchWhenResumed pauses collection while the screen is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.batchBillsFlow.collectLatest {
                mAdapter.setItems(it.toInquiryItems())
            }
        }

        // The saved numbers are offered as suggestions: landlines on the telephone screen, mobiles on the mobile one.
        lifecycleScope.launchWhenResumed {
            viewModel.billsFlow.collectLatest {
                // A new LandlineContactsLoader is created for each emission.
                if (section == "telephone") LandlineContactsLoader(this@BillPhoneActivity).load(it) else collectSuggestions(it)
            }
        }

        // Both known sections feed phoneBillsFlow into a fresh InquiryListUpdater per emission.
        // Any other section value collects nothing here.
        if (section == "telephone") {
            lifecycleScope.launchWhenResumed {
                viewModel.phoneBillsFlow.collectLatest {
                    InquiryListUpdater(this@BillPhoneActivity).update(it)
                }
            }
        } else if (section == "mobile") {
            lifecycleScope.launchWhenResumed {
                viewModel.phoneBillsFlow.collectLatest {
                    InquiryListUpdater(this@BillPhoneActivity).update(it)
                }
            }
        }
    }

    /**
     * With an empty field, either direction shows an error and changes neither the label nor the
     * picker.
     */
    private fun onTransportToggled(isChecked: Boolean) {
        if (etNumber.text.isEmpty()) {
            etNumber.setError(R.string.enter_number_first)
            return
        }
        if (isChecked) {
            tvTransport.text = getString(R.string.transport_on)
            // The picker starts from the operator of the typed number, and a later pick replaces
            // it through onOperatorSelected.
            selectedOperator = etNumber.detectOperator()
            // beginDelayedTransition animates the visibility change inside clTransport.
            TransitionManager.beginDelayedTransition(clTransport)
            rgTransport.showView()
        } else {
            tvTransport.text = getString(R.string.transport_off)
            TransitionManager.beginDelayedTransition(clTransport)
            rgTransport.hideView()
            if (section == "mobile") {
                // Turning the switch off for mobile works the operator out from the text again,
                // dropping any manual pick.
                applyOperator(null)
            }
        }
    }

    /**
     * PriceFormatter decides validity for each section. An invalid number shows a section-specific
     * error and sends nothing.
     */
    private fun onInquiryClick(view: View) {
        hideKeyboard()
        if (etNumber.isEmpty()) {
            etNumber.setError(R.string.number_empty_error)
        } else if (section == "telephone") {
            if (PriceFormatter.isValidLandline(etNumber.text)) {
                // Set before sending so that showLoading spins the button rather than the field.
                useButton = true
                lifecycleScope.launchWhenResumed {
                    viewModel.events.send(BatchInquiryEvent.InquireLandLineBill(etNumber.text))
                }
            } else {
                etNumber.setError(R.string.invalid_phone_or_id_error)
            }
        } else if (section == "mobile") {
            if (PriceFormatter.isValidMobile(etNumber.text)) {
                useButton = true
                // When no operator is known, nothing is sent and no error is shown.
                selectedOperator?.let {
                    lifecycleScope.launchWhenResumed {
                        viewModel.events.send(BatchInquiryEvent.InquirePhoneBill(it, etNumber.text))
                    }
                }
            } else {
                etNumber.setError(R.string.invalid_mobile_error)
            }
        }
    }

    private fun pickContact() {
        // Without the permission it is requested with code 200, and this method does not retry by
        // itself.
        if (checkPermission("android.permission.READ_CONTACTS")) {
            val intent = Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            // resolveActivity returns null when no installed app handles ACTION_PICK on the phone
            // contacts URI; a toast is shown in that case.
            if (intent.resolveActivity(packageManager!!) != null)
                this.resultLauncher.launch(intent)
            else
                showToast(R.string.no_contact_app)
        } else
            askPermissions(arrayOf("android.permission.READ_CONTACTS"), 200)
    }

    /**
     * confirmBottomSheet is created in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException. onDelete runs before the sheet is dismissed, and
     * cancel only dismisses.
     */
    internal fun showDeleteConfirmation(title: Int, value: String, valueDescription: Int, onDelete: () -> Unit) {
        confirmBottomSheet.setContent(
            getString(title),
            getString(R.string.confirm_delete_format, getString(valueDescription), value),
            getString(R.string.delete),
            getString(R.string.cancle)
        )
        confirmBottomSheet.bindListeners(
            {
                onDelete()
                confirmBottomSheet.dismiss()
            },
            { confirmBottomSheet.dismiss() }
        )
        confirmBottomSheet.show()
    }

    /**
     * The parameter shadows the field, hence this. A null argument means the operator is read from
     * the current text.
     */
    private fun applyOperator(selectedOperator: Operator?) {
        if (selectedOperator != null)
            this.selectedOperator = selectedOperator
        else
            this.selectedOperator = Operator.fromText(etNumber.text)
        // When no operator is found, the right icon gets resource 0.
        etNumber.setRightIcon(this.selectedOperator?.logo ?: 0)
        etNumber.setBottomInfo(
            this.selectedOperator?.persianName,
            this.selectedOperator?.operatorNameTextColor,
            R.font.iran_yekan_bold
        )
    }

    /**
     * The order matters: presenter and navigator are attached first, views are built next because
     * the intent handling below writes into them, and setUpListeners runs last, so the prefilled
     * setText does not reach onTextChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, since the Hilt base injects mPresenter inside it.
        super.onCreate(savedInstanceState)
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        viewModel.attach(this)
        // buildContentView assigns every lateinit view field. Touching them before this line
        // throws.
        setContentView(buildContentView())

        intent?.let {
            if (it.hasExtra("section")) {
                section = intent.getStringExtra("section")
                if (section == "telephone") {
                    // Landline inquiries have no operator, so the transport block is hidden.
                    clTransport.hideView()
                    etNumber.setTitle(getString(R.string.telephone_number))
                    mToolbar.setTitle(getString(R.string.bill_of_format, getString(R.string.telephone)))
                    tvTitle.text = getString(R.string.telephone_bill_header)
                } else if (section == "mobile") {
                    clTransport.showView()
                    etNumber.setTitle(getString(R.string.permanent_phone_number))
                    mToolbar.setTitle(getString(R.string.bill_of_format, getString(R.string.phone)))
                    tvTitle.text = getString(R.string.mobile_bill_header)
                }
            }
            if (it.hasExtra(PARAM_PHONE)) {
                initialPhone = it.getStringExtra(PARAM_PHONE) ?: ""
                if (initialPhone.isNotEmpty()) {
                    // No text listener is registered yet, so the button enable and the operator
                    // lookup that onTextChanged would do are repeated by hand below.
                    etNumber.setText(initialPhone)
                    btnInquiry.enableView()
                }
                // A prefilled mobile number gets its operator at once, and the switch is enabled
                // without waiting for a text change.
                if (section == "mobile") {
                    applyOperator(null)
                    sbTransport.enableView()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // useButton is still true here, but the spinner is set on the field directly.
            etNumber.setLoading(true)
            viewModel.events.send(BatchInquiryEvent.FetchUserBills)
        }

        confirmBottomSheet = createConfirmSheet()

        // With no payment info, no markup view is built. Profit is 0 when markUp is missing or
        // calculateProfit returns null. A missing discount passes 0f, so a 0 result and a missing
        // result look the same.
        mPresenter.getPaymentInfo()?.let { info ->
            val markUpView = createMarkUpView {
                mPresenter.showMarkup(it)
            }
            markUpView.setMarkUp(info.markUp?.title.orEmpty())
            val profit = info.markUp?.let { markUp ->
                markUp.calculateProfit(info.discount?.percent ?: 0f)?.toLong()
            } ?: 0L
            val status = info.markUp?.state?.status ?: 0
            val extended = info.markUp?.state?.extended ?: false
            markUpView.setProfit(profit, true, extended, status)

            // The view is attached above the button at the bottom end. At density 2.75 the 16dp
            // margins become 44 pixels.
            if (info.markUp != null) {
                val params = ConstraintLayout.LayoutParams(wrapContent, wrapContent)
                params.bottomToTop = btnInquiry.existingOrNewId()
                params.bottomMargin = (resources.displayMetrics.density * 16).toInt()
                params.endToEnd = 0
                params.marginEnd = (16 * resources.displayMetrics.density).toInt()
                layout.addView(markUpView.root, params)
            }
        }
        setUpListeners()
    }

    override fun onDestroy() {
        // The presenter is released before the base teardown runs.
        mPresenter.release()
        super.onDestroy()
    }

    /**
     * Each view is built, stored in its field, and then placed. Constraints refer to views through
     * existingOrNewId, called on views whose id was set to View.NO_ID. The toolbar, the scroll
     * area and the button are stacked vertically, and the markup view may later go between the
     * scroll area and the button.
     */
    private fun buildContentView(): ConstraintLayout {
        val layout = ConstraintLayout(wrapWithTheme(0))
        layout.id = View.NO_ID
        this.layout = layout
        // 1 is right-to-left. The radio group and the list set 0 for left-to-right on themselves.
        layout.layoutDirection = 1
        layout.setBackgroundColor(layout.context.colorCompat(R.color.section_background))

        val titleContext = layout.context
        val titleView = titleContext.viewFactory().createView(TextView::class.java, titleContext.wrapWithTheme(0))
        titleView.id = View.NO_ID
        // Unit 2 is SP, so 9 scales with the user's font size.
        titleView.setTextSize(2, 9f)
        titleView.typeface = getRegular(titleView.context)
        titleView.setTextColor(titleView.context.resolveColor(R.color.inquiry_title_text))
        titleView.setBackgroundResource(R.drawable.bg_inquiry_title)
        val titlePadding = (6 * titleView.context.resources.displayMetrics.density).toInt()
        titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding)
        // 16 is Gravity.CENTER_VERTICAL.
        titleView.gravity = 16
        tvTitle = titleView

        mToolbar = layout.context.buildAppBar(R.string.bill_inquiry_title)

        val numberInput = CustomEditText(layout.context)
        numberInput.setTitle(numberInput.getStringFromRes(R.string.phone_number_title))
        // 6 is the Done IME action, and input type 2 is the number class.
        numberInput.setImeOption(6)
        numberInput.setInputType(2)
        numberInput.setText(initialPhone)
        numberInput.isFocusable = true
        numberInput.isFocusableInTouchMode = true
        numberInput.setLeftIcon(R.drawable.ic_contacts)
        etNumber = numberInput

        val transportSwitch = SwitchCompat(layout.context.wrapWithTheme(R.style.TransportSwitchTheme))
        transportSwitch.id = View.NO_ID
        transportSwitch.disableView()
        sbTransport = transportSwitch

        val transportContext = layout.context
        val transportLabel = transportContext.viewFactory().createView(TextView::class.java, transportContext.wrapWithTheme(0))
        transportLabel.id = View.NO_ID
        transportLabel.typeface = getBold(this)
        transportLabel.setTextColor(transportLabel.context.resolveColor(R.color.title_dark_text))
        transportLabel.setTextSize(2, 12f)
        transportLabel.text = transportLabel.getStringFromRes(R.string.transport_off)
        transportLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_transport_info, 0)
        transportLabel.compoundDrawablePadding = (8 * transportLabel.context.resources.displayMetrics.density).toInt()
        tvTransport = transportLabel

        val transportGroup = OperatorListRadioGroup(this)
        transportGroup.layoutDirection = 0
        transportGroup.hideView()
        rgTransport = transportGroup

        // The corner radius uses the same dimension as the button height.
        val cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
        val buttonContext = ThemeBuilder(this).build()
        val button = MaterialButton(
            buttonContext.wrapWithTheme(0),
            null,
            MaterialR.attr.materialButtonStyle
        )
        button.id = View.NO_ID
        button.id = View.NO_ID
        button.includeFontPadding = false
        button.setTextColor(button.context.resolveColor(R.color.button_text_on_primary))
        button.typeface = ResourcesCompat.getFont(button.context, R.font.font_medium)
        button.textSize = 14f
        button.setText(R.string.inquiry_button)
        button.insetBottom = 0
        button.insetTop = 0
        button.setRippleColorResource(R.color.button_ripple)
        button.cornerRadius = cornerRadius
        button.setHeight(button.context.resources.getDimension(R.dimen.button_height).toInt())
        // The first matching state wins, so enabled maps to the primary color and anything else to
        // the disabled color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(button.context, R.color.button_primary),
            ContextCompat.getColor(button.context, R.color.button_disabled)
        )
        button.backgroundTintList = ColorStateList(states, colors)
        button.disableView()
        btnInquiry = button

        val recyclerView = RecyclerView(this)
        recyclerView.layoutDirection = 0
        rv = recyclerView
        // 1 is vertical. The layout manager is built without a context, which is allowed when
        // orientation is passed directly.
        val manager = LinearLayoutManager(null, 1, false)
        manager.reverseLayout = false
        recyclerView.layoutManager = manager

        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT, and 0 in a constraint means the parent.
        val toolbarParams = layout.createLayoutParams(-1, -2)
        toolbarParams.topToTop = 0
        toolbarParams.validate()
        layout.addView(mToolbar.root, toolbarParams)

        val column = LinearLayout(layout.context.wrapWithTheme(0))
        column.id = View.NO_ID
        column.orientation = 1

        // The title row is 40dp tall. At density 3.0 that is 120 pixels, with 48-pixel margins
        // from 16dp.
        val titleParams = LinearLayout.LayoutParams(-1, (40 * column.context.resources.displayMetrics.density).toInt())
        titleParams.topMargin = (column.context.resources.displayMetrics.density * 16).toInt()
        val titleHorizontalMargin = (column.context.resources.displayMetrics.density * 16).toInt()
        titleParams.leftMargin = titleHorizontalMargin
        titleParams.rightMargin = titleHorizontalMargin
        column.addView(tvTitle, titleParams)

        val numberParams = LinearLayout.LayoutParams(-1, -2)
        val numberHorizontalMargin = (column.context.resources.displayMetrics.density * 16).toInt()
        numberParams.leftMargin = numberHorizontalMargin
        numberParams.rightMargin = numberHorizontalMargin
        numberParams.topMargin = (24 * column.context.resources.displayMetrics.density).toInt()
        column.addView(etNumber, numberParams)

        val transportContainer = ConstraintLayout(column.context.wrapWithTheme(0))
        transportContainer.id = View.NO_ID

        val labelParams = transportContainer.createLayoutParams(-2, -2)
        labelParams.startToStart = 0
        // re-setting the relative margin marks it for resolution
        labelParams.marginStart = labelParams.marginStart
        labelParams.topToTop = sbTransport.existingOrNewId()
        labelParams.bottomToBottom = sbTransport.existingOrNewId()
        labelParams.validate()
        transportContainer.addView(tvTransport, labelParams)

        val switchParams = transportContainer.createLayoutParams(-2, -2)
        switchParams.endToEnd = 0
        // re-setting the relative margin marks it for resolution
        switchParams.marginEnd = switchParams.marginEnd
        switchParams.topToTop = 0
        switchParams.validate()
        transportContainer.addView(sbTransport, switchParams)

        val groupParams = transportContainer.createLayoutParams(-1, -2)
        groupParams.topToBottom = sbTransport.existingOrNewId()
        groupParams.topMargin = (transportContainer.context.resources.displayMetrics.density * 16).toInt()
        groupParams.validate()
        transportContainer.addView(rgTransport, groupParams)

        val containerParams = LinearLayout.LayoutParams(-1, -2)
        containerParams.topMargin = (22 * column.context.resources.displayMetrics.density).toInt()
        val containerHorizontalMargin = (column.context.resources.displayMetrics.density * 16).toInt()
        containerParams.leftMargin = containerHorizontalMargin
        containerParams.rightMargin = containerHorizontalMargin
        column.addView(transportContainer, containerParams)
        clTransport = transportContainer

        val listParams = LinearLayout.LayoutParams(-1, -2)
        listParams.topMargin = (32 * column.context.resources.displayMetrics.density).toInt()
        column.addView(rv, listParams)

        val scrollView = ScrollView(this)
        val columnParams = FrameLayout.LayoutParams(-1, -1)
        // -1 is FrameLayout's unspecified gravity.
        columnParams.gravity = -1
        scrollView.addView(column, columnParams)

        // A height of 0 is match-constraint, so the scroll area stretches from the toolbar down to
        // 54dp above the button.
        val scrollParams = layout.createLayoutParams(-1, 0)
        scrollParams.topToBottom = mToolbar.root.existingOrNewId()
        scrollParams.bottomToTop = btnInquiry.existingOrNewId()
        scrollParams.bottomMargin = (54 * layout.context.resources.displayMetrics.density).toInt()
        scrollParams.validate()
        layout.addView(scrollView, scrollParams)

        // The button is 52dp tall and sits 20dp above the parent's bottom; at density 2.0 that is
        // 104 and 40 pixels.
        val buttonParams = layout.createLayoutParams(-1, (52 * layout.context.resources.displayMetrics.density).toInt())
        buttonParams.bottomToBottom = 0
        buttonParams.bottomMargin = (20 * layout.context.resources.displayMetrics.density).toInt()
        val buttonHorizontalMargin = (16 * layout.context.resources.displayMetrics.density).toInt()
        buttonParams.leftMargin = buttonHorizontalMargin
        buttonParams.rightMargin = buttonHorizontalMargin
        buttonParams.validate()
        layout.addView(btnInquiry, buttonParams)

        return layout
    }

    companion object {
        /**
         * Intent extra key for a number to prefill; onCreate reads it after the views exist.
         */
        const val PARAM_PHONE = "phone"
    }

}
