/*
 * Builds a form, in code with the Splitties view DSL, for adding or editing a phone number with an
 * owner name and an optional operator, and sends the result to MyInformationViewModel as save or
 * delete events. onCreateView creates the widgets and calls setUpAppBar, which picks save or edit
 * mode from the navigation arguments and starts observing the view model's results. setUp runs
 * afterwards and wires the listeners, so it relies on every view field already being assigned.
 * Text listeners on both fields gate the save button, the contact picker can fill both fields, and
 * the switch reveals an operator radio group whose choice is kept in selectedOperator. A true save
 * or delete result pops the screen after a delay.
 */
package ir.mimelin.android.ui.information.fragments

import app.view.ext.PriceFormatter
import app.view.ext.disableView
import app.view.ext.enableView
import app.view.ext.FontUtils.regular as getAppTypeface
import app.view.ext.hideView
import app.view.ext.showView
import utils.getStringFromRes as stringFromRes

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton

import ee.PhoneInfoNavArgs

import ge.MyInformationEvent

import app.profit.view.AppBarUi
import app.profit.view.createAppBar

import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup

import kotlinx.coroutines.flow.collectLatest

import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet

import ui.base.Navigator

import user.PhoneNumber

import profile.MyInformationRequest
import profile.MyInformationResponse

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.appcompat.switch
import splitties.views.dsl.constraintlayout.below
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

import app.ui.widgets.Operator

class AddPhoneInfoFragment : Hilt_AddPhoneInfoFragment(), Navigator {

    private val viewModel: MyInformationViewModel by viewModels()
    private lateinit var mToolbar: AppBarUi
    /**
     * The args supply pageType, which picks the mode, plus bundlePhoneId, phoneNumber and owner,
     * which are read in edit mode and when saving or deleting.
     */
    private val args by navArgs<PhoneInfoNavArgs>()
    private lateinit var btnSave: MaterialButton
    private lateinit var etPhone: CustomEditText
    private lateinit var etName: CustomEditText
    private lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * One request object of the NUMBER info type serves every save on this screen; savePhoneInfo
     * fills it through submit before each send.
     */
    private val phoneInfo = MyInformationRequest(MyInformationResponse.InfoType.NUMBER.type)
    /**
     * Null means no explicit choice, so savePhoneInfo falls back to detecting the operator from
     * the typed number.
     */
    private var selectedOperator: Operator? = null

    private lateinit var layout: ConstraintLayout

    private lateinit var tvTransport: TextView
    private lateinit var sbTransport: SwitchCompat
    private lateinit var clTransport: ConstraintLayout
    private lateinit var rgTransport: OperatorListRadioGroup

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * fragment is being created, as the Activity Result API requires before launch.
     */
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // Fields are filled only for RESULT_OK with a non-null Intent; a cancelled pick
                // leaves both fields untouched.
                result.data?.let {
                    val contactPhone = getContactPhone(it)
                    // Both fields are always overwritten, so a null contact or a missing name
                    // replaces any typed text with an empty string.
                    etPhone.setText(contactPhone?.number?.toString() ?: "")
                    etName.setText(contactPhone?.name?.toString() ?: "")

                }
            }
        }


    private fun openContactPicker() {
        // Picking from the phone-data content URI makes the returned Intent point at a single
        // phone row, which getContactPhone then reads.
        val pickContact =
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        contactPickerLauncher.launch(pickContact)
    }

    private fun savePhoneInfo() {
        // Only a non-null bundlePhoneId overwrites phoneId; without one, phoneId keeps whatever
        // value the request object already holds.
        args.bundlePhoneId?.let { phoneInfo.phoneId = it }

        // Checks run in order, phone length first and then the name, and the first failing check
        // sets an error on its own field and nothing is sent. For example, a 10-character number
        // with an empty name shows only the phone error.
        if (etPhone.text.length == 11) {
            if (etName.text.isNotEmpty()) {
                var operatorValue: String? = null
                // An operator picked in the radio group wins; otherwise Operator.fromText guesses
                // from the number, and that guess may be null, leaving the operator null in the
                // request.
                selectedOperator?.let {
                    operatorValue = it.value
                } ?: run {
                    operatorValue = Operator.fromText(etPhone.text)?.value
                }
                phoneInfo.submit(
                    MyInformationRequest.Phone(
                        etPhone.text,
                        operatorValue,
                        etName.text
                    )
                )

                // launchWhenResumed holds the send until the fragment is resumed, so the event
                // goes out only while this screen is in front.
                lifecycleScope.launchWhenResumed {
                    viewModel.events.send(MyInformationEvent.SavePhone(phoneInfo))
                }

            } else {
                etName.setError("نام را وارد کنید")
            }
        } else {
            etPhone.setError("شماره تلفن صحیح نیست")
        }
    }

    /**
     * pageType is expected to be "save" or "edit": only these branches assign mToolbar, which
     * onCreateView adds right after this call.
     */
    private fun setUpAppBar() {
        when (args.pageType) {
            "save" -> {
                // setSaveButtonTitle writes to btnSave, so this method must run after btnSave has
                // been built in onCreateView.
                setSaveButtonTitle(R.string.save)
                mToolbar = requireContext().createAppBar(
                    R.string.add_phone_number,
                    onBackClick = { findNavController().popBackStack() }
                )
            }
            "edit" -> {
                setSaveButtonTitle(R.string.edit)
                // Edit mode prefills both fields from the arguments, with null becoming an empty
                // string.
                etPhone.setText(args.phoneNumber ?: "")
                etName.setText(args.owner ?: "")

                // Only edit mode gets the delete icon, which shows confirmBottomSheet; that sheet
                // is created in setUp, so the icon works only once setUp has run.
                mToolbar = requireContext().createAppBar(
                    R.string.add_phone_number,
                    onBackClick = { findNavController().popBackStack() },
                    secondaryIcon = R.drawable.ic_del,
                    onSecondaryIconClick = { confirmBottomSheet.show() }
                )
            }
        }
        // Starting the collectors here ties them to each view creation rather than to the
        // fragment's first creation.
        observeResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().constraintLayout {
            // The root is kept so observeResult can post its delayed navigation on it.
            layout = this
            // The form lays out right to left; rgTransport sets its own direction back to left to
            // right.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            etPhone = CustomEditText(requireContext()).apply {
                setInputType(InputType.TYPE_CLASS_PHONE)
                setTitle(requireContext().getString(R.string.phone_number))
                setLeftIcon(R.drawable.ic_addressbook)
            }
            etName = CustomEditText(requireContext()).apply {
                setInputType(InputType.TYPE_CLASS_TEXT)
                setTitle(requireContext().getString(R.string.phone_number_owner))
                setImeOption(EditorInfo.IME_ACTION_DONE)
                // With the phone field's Next action moving focus here, Done on the name closes
                // the keyboard and ends the input chain.
                setEditorActionListener { hideKeyboard() }
            }

            etPhone.setImeOption(EditorInfo.IME_ACTION_NEXT)
            etPhone.setEditorActionListener { etName.focusInput() }

            // DEFAULT_SPACING of 8 dp is converted to pixels and reused as the button's corner
            // radius.
            val spacing = dip(DEFAULT_SPACING)
            btnSave =
                MaterialComponentsStyles(requireContext()).button.unelevated {
                    id = View.NO_ID
                    includeFontPadding = false
                    setTextColor(color(R.color.white))
                    typeface = ResourcesCompat.getFont(context, R.font.mr_eva_medium)
                    textSize = 14F
                    setText(R.string.save)
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(R.color.primary_dark)
                    cornerRadius = spacing
                    setHeight(context.resources.getDimension(R.dimen.size52).toInt())
                    // ColorStateList matches states in order, so an enabled button gets primary
                    // and any other state falls through to neutrals_200.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_enabled), // enabled
                        intArrayOf(-android.R.attr.state_enabled), // disabled
                    )
                    val colors = intArrayOf(
                        ContextCompat.getColor(
                            context,
                            R.color.primary,
                        ),
                        ContextCompat.getColor(
                            context,
                            R.color.neutrals_200,
                        )
                    )
                    backgroundTintList = ColorStateList(states, colors)
                    // The button starts disabled; only the two text listeners in setUp can enable
                    // it.
                    disableView()
                }
            sbTransport = switch(theme = R.style.AppSwitchTheme) {
                // The switch starts disabled. The phone text listener enables it once the text
                // passes PriceFormatter.isValidMobile.
                disableView()
            }
            tvTransport = textView {
                typeface = getAppTypeface(requireActivity())
                setTextColor(color(R.color.gray_600))
                textSize = 12F
                text = stringFromRes(R.string.transport_vpn)
                setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_warning_16,
                    0)
                compoundDrawablePadding =
                    dip(DEFAULT_SPACING)
            }
            // The radio group stays hidden until the switch is checked.
            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                hideView()
            }

            // Inside this block the label is centred vertically on the switch, the switch sits at
            // the top end, and the radio group spans the width 16 dp below the switch.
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
                    below(sbTransport, dip(16))
                })
            }

            // This call must come before mToolbar.root is added, because it is what assigns
            // mToolbar.
            setUpAppBar()

            add(mToolbar.root, lParams(matchParent, wrapContent) { topOfParent() })

            add(etPhone, lParams(matchConstraints, wrapContent) {
                below(mToolbar.root, dip(30))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
            add(etName, lParams(matchConstraints, wrapContent) {
                below(etPhone, dip(28))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
            add(clTransport, lParams(matchParent, wrapContent) {
                below(etName, dip(16))
                horizontalMargin = dip(16)
            })
            // The button is anchored to the bottom of the parent, not chained below the form, so
            // it stays at the bottom whatever height the fields above take.
            add(btnSave, lParams(matchConstraints, wrapContent) {
                bottomOfParent(dip(20))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // The picker opens only when the request code is 1000 and the first result is a grant;
        // every other outcome shows the contacts-denied message.
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openContactPicker()
        } else {
            showMessage(R.string.permission_denied_contacts)
        }
    }

    companion object {
        /**
         * A value in dp, converted with dip wherever it is used.
         */
        private const val DEFAULT_SPACING = 8
        /**
         * This code matches the one passed to requestPermissionsCompat in setUp, and
         * onRequestPermissionsResult checks for it.
         */
        private const val CONTACT_PERMISSION_REQUEST_CODE = 1000
    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        confirmBottomSheet = requireContext().createConfirmSheet()

        etPhone.setMListener(object : CustomEditText.EditorListener {
            override fun onLeftIconClick(view: View) {
                // The address-book icon opens the picker right away when READ_CONTACTS is held;
                // otherwise the picker waits for onRequestPermissionsResult.
                if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                    openContactPicker()
                } else {
                    requestPermissionsCompat(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        CONTACT_PERMISSION_REQUEST_CODE,
                    )
                }
            }

            override fun onInputClick(view: View) {
                // unused
            }

            override fun onPhoneNumberChanged(userPhoneNumber: PhoneNumber?) {
            }
        })
        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                // As an example, an 11-character number with a one-letter name skips the first
                // block: the switch is enabled if the number passes isValidMobile, and the save
                // button is disabled either way.
                if (text != null) {
                    // Enabling needs an 11-character number, a name of 2 or more characters and
                    // PriceFormatter.isValidMobile. An 11-character number that fails isValid
                    // disables the button.
                    if (text.length == 11 && etName.text.length > 1) {
                        if (PriceFormatter.isValidMobile(text)) {
                            btnSave.enableView()
                        } else {
                            btnSave.disableView()
                        }
                        return
                    }
                    // Nothing in this listener disables the switch again, so once enabled it stays
                    // enabled even after the number changes.
                    if (PriceFormatter.isValidMobile(text)) {
                        sbTransport.enableView()
                    }
                    btnSave.disableView()
                }
            }

            override fun onFocusChanged() {
            }
        })
        etName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                if (text != null) {
                    // This mirrors the phone listener from the name's side. When the name has 2 or
                    // more characters and the number has 11 but fails isValidMobile, the listener
                    // returns without touching the button, which keeps its current state.
                    if (text.length > 1 && etPhone.text.length == 11) {
                        if (PriceFormatter.isValidMobile(etPhone.text)) {
                            btnSave.enableView()
                        }
                        return
                    }
                    btnSave.disableView()
                }
            }

            override fun onFocusChanged() {
            }
        })

        btnSave.setOnClickListener {
            hideKeyboard()
            savePhoneInfo()
        }

        // The message takes etPhone.text when setUp runs; in edit mode setUpAppBar has already
        // filled it, so the sheet shows the original number, and later edits do not change the
        // message.
        confirmBottomSheet.setContent(requireContext().getString(R.string.delete_phone_number_title),
            requireContext().getString(R.string.delete_confirm_message, " شماره همراه ", etPhone.text),
            getString(R.string.delete),
            getString(R.string.cancel_btn))

        // The confirm action sends DeletePhone and dismisses only when bundlePhoneId exists;
        // without one the sheet stays open. The second lambda, the cancel action, always
        // dismisses.
        confirmBottomSheet.bindListeners({
            this.args.bundlePhoneId?.let {
                lifecycleScope.launchWhenResumed {
                    viewModel.events.send(MyInformationEvent.DeletePhone(it))
                }
                confirmBottomSheet.dismiss()
            }
        }, {
            confirmBottomSheet.dismiss()
        })
        sbTransport.setOnCheckedChangeListener { buttonView, isChecked ->
            if (etPhone.text.isEmpty()) {
                etPhone.setError(R.string.enter_hamrah_number)
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                tvTransport.text = getString(R.string.auto_identification)
                // The detected operator is stored directly, without going through
                // setSelectedOperator, so the field's logo and bottom info update only after a
                // radio selection or when the switch is turned off.
                selectedOperator = etPhone.detectOperator()
                // Starting a delayed transition on clTransport before the visibility change
                // animates the group's appearance and disappearance.
                TransitionManager.beginDelayedTransition(clTransport)
                rgTransport.showView()
            } else {
                tvTransport.text = getString(R.string.transport_vpn)
                TransitionManager.beginDelayedTransition(clTransport)
                rgTransport.hideView()
                // Passing null makes setSelectedOperator fall back to the operator detected from
                // the current number, so the logo reflects that guess rather than clearing.
                setSelectedOperator(null)
            }
        }
        rgTransport.mCheckedChangeListener = (object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator) {
                setSelectedOperator(operator)
            }
        })
    }

    /**
     * A non-null argument is kept as is; null is replaced by Operator.fromText on the phone text.
     * The logo and the bottom info then come from the resulting value, which may itself be null.
     */
    private fun setSelectedOperator(selectedOperator: Operator?) {
        if (selectedOperator != null) this.selectedOperator = selectedOperator
        else this.selectedOperator = Operator.fromText(etPhone.text)

        etPhone.setRightIcon(Operator.logoRes(this.selectedOperator))
        etPhone.setBottomInfo(
            this.selectedOperator?.persianName,
            this.selectedOperator?.operatorNameTextColor,
            R.font.mr_eva_light
        )
    }

    private fun observeResult() {
        // collectLatest drops unfinished handling when a new value arrives; each collector runs
        // only while the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.saveResult.collectLatest { result ->
                if (result == true)
                    // After a true result the back stack is popped 1500 ms later, unless this
                    // screen has been left by then. A false or null result keeps the screen open.
                    layout.postDelayed({ if (view != null) findNavController().popBackStack() }, 1500)
            }
        }
        // Delete results follow the same rule as save: only true schedules the 1500 ms pop,
        // guarded by the view still existing.
        lifecycleScope.launchWhenResumed {
            viewModel.deleteResult.collectLatest { result ->
                if (result == true)
                    layout.postDelayed({ if (view != null) findNavController().popBackStack() }, 1500)
            }
        }
    }

    private fun setSaveButtonTitle(stringRes: Int) {
        btnSave.text = getString(stringRes)
    }

}
