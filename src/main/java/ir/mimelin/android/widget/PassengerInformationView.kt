/*
 * Builds a vertical form for one passenger's details and keeps a NamedItem in step with it. bind
 * takes a PassengerModel whose has-flags choose which fields are visible. validateFields and
 * isFilled check fields against those flags, while validateAll and isValid check a fixed set of
 * fields. setPassengerData loads an item into both mPassenger and the fields. Once updateViews
 * attaches text watchers, every edit writes into that same item and calls onPassengerChanged on
 * the registered listener. Dates are not typed in: taps and the IME chain ask the listener for a
 * date, and the host passes it back through setBirthDate or setPassportExpDate.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import app.ui.widgets.LayoutParamsFactory
import common.Nationality
import common.PassengerTitle
import app.ui.widgets.PassengerType
import flight.FlightReserveResponse.PassengerModel
import flight.NamedItem
import flights.Flight
import app.ui.widget.FieldRow
import app.ui.widget.FieldRowFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import app.view.ext.ResourceUtils
import utils.getStringFromRes
import app.view.ext.hideView

/**
 * The constructor listener is kept only in the closure for the national code field's done action,
 * so that action is the only thing that runs it.
 */
class PassengerInformationView(
    context: Context,
    listener: (() -> Unit)?,
) : LinearLayout(context), CustomEditText.TextChangeListener {

    /**
     * Set by bind and null before that. Every model?.flag == true test in validateFields then
     * fails, so validateFields returns true before bind, while isFilled returns false.
     */
    private var model: PassengerModel? = null
    /**
     * Stays null until setOnPassengerInformationChangeListener is called, and the ?. calls drop
     * every report and date request made before then.
     */
    private var changeListener: OnPassengerInformationChangeListener? = null
    /**
     * The passenger being edited. setPassengerData assigns the caller's item itself, so the
     * watchers and click handlers write into that object and the caller sees each edit.
     */
    var mPassenger: NamedItem = NamedItem()
    var keyboardActionListener: (() -> Unit)? = null

    private val row: LinearLayout = LinearLayout(context)
    private val icon: ImageView = ImageView(context)
    private val title: HSTextView = HSTextView(context, R.font.iranyekanwebmedium, 16f, R.color.blue500)
    val etNameFa: CustomEditText = CustomEditText(context)
    private val etFamilyNameFa: CustomEditText = CustomEditText(context)
    private val etNameEn: CustomEditText = CustomEditText(context)
    private val etLastNameEn: CustomEditText = CustomEditText(context)
    /**
     * Shows the birth date as text only. It has no text watcher, so a date reaches mPassenger only
     * through setBirthDate.
     */
    private val birthDatePicker: FieldRow = FieldRowFactory.create(context, getStringFromRes(R.string.birth_date))
    /**
     * Hidden in init until bind shows it. It is filled through setPassportExpDate or
     * setPassengerData, and a tap asks the listener to pick the date.
     */
    private val etPassportExpDate: CustomEditText = CustomEditText(context)
    private val etNationalCode: CustomEditText = CustomEditText(context)
    private val etPassportNumber: CustomEditText = CustomEditText(context)
    private val sexualityView: SexualityView
    private val nationalityView: NationalityView

    init {
        orientation = VERTICAL
        id = generateViewId()
        gravity = Gravity.RIGHT
        clipToPadding = false
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Gives the default passenger the MS title before any data is loaded, matching the
        // fallback that setPassengerData uses for an unknown title.
        mPassenger?.title = PassengerTitle.MS.value
        row.apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        icon.apply {
            id = generateViewId()
            scaleType = ImageView.ScaleType.CENTER
            setColorFilter(ResourceUtils.getColor(context, R.color.blue500))
        }

        title.id = generateViewId()
        etNameFa.apply {
            setTitle(getStringFromRes(R.string.name_fa))
            setHint(getStringFromRes(R.string.name_fa))
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        }

        etFamilyNameFa.apply {
            setTitle(getStringFromRes(R.string.last_name_fa))
            setHint(getStringFromRes(R.string.last_name_fa))
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        }

        etNameEn.apply {
            setTitle(getStringFromRes(R.string.name_en))
            setHint(getStringFromRes(R.string.name_en_hint))
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        }

        etLastNameEn.apply {
            setTitle(getStringFromRes(R.string.last_name_en))
            setHint(getStringFromRes(R.string.last_name_en_hint))
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            id = generateViewId()
        }

        birthDatePicker.root.id = generateViewId()
        birthDatePicker.setIconRes(R.drawable.ic_calendar_month)
        etPassportExpDate.apply {
            hideView()
            id = generateViewId()
            setTitle(getStringFromRes(R.string.passport_exp_date))
            setInputType(InputType.TYPE_DATETIME_VARIATION_DATE)
            setRightIcon(R.drawable.ic_calendar_month)
        }

        etNationalCode.apply {
            id = generateViewId()
            setTitle(getStringFromRes(R.string.national_code))
            setHint(getStringFromRes(R.string.national_code_hint))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The field holds at most 10 characters, and the validators reject fewer than 10, so
            // only a code of exactly 10 characters passes.
            setMaxLength(10)
        }

        etPassportNumber.apply {
            id = generateViewId()
            setHint(getStringFromRes(R.string.passport_number_hint))
            setTitle(getStringFromRes(R.string.passport_number))
            hideView()
        }

        // The IME chain moves focus from Persian name to Persian family name to English name to
        // English last name. The last step asks the listener for the birth date instead of
        // focusing another field.
        etNameFa.setImeOption(EditorInfo.IME_ACTION_NEXT)
        etNameFa.setEditorActionListener {
            etFamilyNameFa.focusInput()
        }
        etFamilyNameFa.setImeOption(EditorInfo.IME_ACTION_NEXT)
        etFamilyNameFa.setEditorActionListener {
            etNameEn.focusInput()
        }
        etNameEn.setImeOption(EditorInfo.IME_ACTION_NEXT)
        etNameEn.setEditorActionListener {
            etLastNameEn.focusInput()
        }
        etLastNameEn.setImeOption(EditorInfo.IME_ACTION_NEXT)
        etLastNameEn.setEditorActionListener {
            changeListener?.onBirthDateClick()
        }
        // The done action on the national code runs the constructor listener.
        etNationalCode.setImeOption(EditorInfo.IME_ACTION_DONE)
        etNationalCode.setEditorActionListener {
            listener?.invoke()
        }
        sexualityView = SexualityView(context).apply { id = generateViewId() }
        // Starts GONE, and no code in this class makes it visible. setPassengerData still sets its
        // state, and its click handler still writes mPassenger.nationality.
        nationalityView = NationalityView(context).apply {
            visibility = GONE
            id = generateViewId()
        }
        // The header row holds the numbered title and the type icon. The 40 goes to
        // LayoutParamsFactory as given, while margins are converted with dpToPx.
        val headerParams =
            LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.matchParent(), 40)
                .apply { topMargin = ResourceUtils.dpToPx(8) }
        addView(row, headerParams)
        // The title gets width 0 and weight 1, so it fills whatever width the 24dp icon leaves.
        row.addView(
            title,
            LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )
        row.addView(
            icon,
            LinearLayout.LayoutParams(ResourceUtils.dpToPx(24), ResourceUtils.dpToPx(24)).apply {
                gravity = Gravity.CENTER_VERTICAL
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        // Children are added in display order: sexuality toggle, Persian names, English names,
        // birth date, national code, passport number, nationality, passport expiry. bind only
        // changes visibility, so this stays the order on screen.
        addView(
            sexualityView,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = ResourceUtils.dpToPx(8)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etNameFa,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etFamilyNameFa,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etNameEn,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etLastNameEn,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            birthDatePicker.root,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etNationalCode,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etPassportNumber,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            nationalityView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(16)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )

        addView(
            etPassportExpDate,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ResourceUtils.dpToPx(32)
                leftMargin = ResourceUtils.dpToPx(16)
                rightMargin = ResourceUtils.dpToPx(16)
            }
        )
        // toggle runs before currentState is read, so the item stores the state after the flip.
        // The listener then receives the whole item.
        nationalityView.setOnClickListener {
            nationalityView.toggle()
            mPassenger?.nationality = nationalityView.currentState.value
            mPassenger?.let {
                changeListener?.onPassengerChanged(it)
            }
        }

        // Works like the nationality toggle: it flips first, then copies the new title value into
        // mPassenger.title and reports the item.
        sexualityView.setOnClickListener {
            sexualityView.toggle()
            mPassenger?.title = sexualityView.currentState.value
            mPassenger?.let {
                changeListener?.onPassengerChanged(it)
            }
        }

        // Only asks the listener to open a date picker. The chosen date must come back through
        // setBirthDate to reach the field and the item.
        birthDatePicker.setOnClickListener {
            changeListener?.onBirthDateClick()
        }

        // Asks the host for a date. The result comes back through setPassportExpDate, which fills
        // the field and the item.
        etPassportExpDate.setOnClickListener {
            changeListener?.onPassportExpDateClick()
        }
    }

    /**
     * Sets the header icon and numbered title from model.type and shows only the fields the model
     * flags ask for. The number is position + 1, so position 0 shows passenger 1. A type that
     * matches none of ADULT, CHILD or INFANT leaves the icon and title as they were. The model is
     * kept for validateFields and isFilled, so bind must run before them.
     */
    fun bind(model: PassengerModel, position: Int) {
        this.model = model
        when {
            // Types are compared to each PassengerType's value as plain equality, so the string
            // must match exactly.
            model.type == PassengerType.ADULT.value -> {
                icon.setImageDrawable(
                    ResourceUtils.getDrawable(context, R.drawable.ic_passenger_adult)
                )
                title.setText(context.getString(R.string.passenger_male_with_number, position + 1))
            }

            model.type == PassengerType.CHILD.value -> {
                icon.setImageDrawable(
                    ResourceUtils.getDrawable(context, R.drawable.ic_passenger_child)
                )
                title.setText(context.getString(R.string.passenger_children_with_number, position + 1))
            }

            model.type == PassengerType.INFANT.value -> {
                icon.setImageDrawable(
                    ResourceUtils.getDrawable(context, R.drawable.ic_passenger_baby)
                )
                title.setText(context.getString(R.string.passenger_baby_with_number, position + 1))
            }
        }

        // The Persian first and family names share one flag and are shown or hidden together. The
        // English pair below works the same way.
        if (!model.hasNameFa) {
            etNameFa.setVisibility(GONE)
            etFamilyNameFa.setVisibility(GONE)
        } else {
            etNameFa.setVisibility(VISIBLE)
            etFamilyNameFa.setVisibility(VISIBLE)
        }

        if (!model.hasNameEn) {
            etNameEn.setVisibility(GONE)
            etLastNameEn.setVisibility(GONE)
        } else {
            etNameEn.setVisibility(VISIBLE)
            etLastNameEn.setVisibility(VISIBLE)
        }

        if (!model.hasBirthDate) {
            birthDatePicker.root.setVisibility(GONE)
        } else {
            birthDatePicker.root.setVisibility(VISIBLE)
        }

        if (!model.hasNationalCode) {
            etNationalCode.setVisibility(GONE)
        } else {
            etNationalCode.setVisibility(VISIBLE)
        }

        if (!model.hasPassportNumber) {
            etPassportNumber.setVisibility(GONE)
        } else {
            etPassportNumber.setVisibility(VISIBLE)
        }

        if (!model.hasPassportExpDate) {
            etPassportExpDate.setVisibility(GONE)
        } else {
            etPassportExpDate.setVisibility(VISIBLE)
        }
    }

    /**
     * Checks only the fields the bound model flags, in display order, and stops at the first
     * failure, marking just that field. An empty birth date has no field to mark. It shows a
     * message through BaseActivity when the context is one; otherwise it returns false with
     * nothing shown.
     */
    fun validateFields(): Boolean {
        if (model?.hasNameFa == true) {
            if (etNameFa.isEmpty()) {
                etNameFa.setError(getStringFromRes(R.string.validation_message__name_fa))
                return false
            } else if (etFamilyNameFa.isEmpty()) {
                etFamilyNameFa.setError(getStringFromRes(R.string.validation_message__last_name_fa))
                return false
            }
        }
        if (model?.hasNameEn == true) {
            if (etNameEn.isEmpty()) {
                etNameEn.setError(getStringFromRes(R.string.validation_message__name_en))
                return false
            } else if (etLastNameEn.isEmpty()) {
                etLastNameEn.setError(getStringFromRes(R.string.validation_message__last_name_en))
                return false
            }
        }

        if (model?.hasBirthDate == true) {
            if (birthDatePicker.text.isEmpty()) {
                if (context is BaseActivity) {
                    (context as BaseActivity).showMessage(getStringFromRes(R.string.validation_message__birth_date))
                }
                return false
            }
        }

        // An empty code and a short code get different messages. For example, a 9-character code
        // passes the empty check and fails the length check with the digits message.
        if (model?.hasNationalCode == true) {
            if (etNationalCode.isEmpty()) {
                etNationalCode.setError(R.string.validation_message__national_code)
                return false
            } else if (etNationalCode.text.length < 10) {
                etNationalCode.setError(R.string.validation_message__national_code_digits)
                return false
            }
        }

        if (model?.hasPassportNumber == true) {
            if (etPassportNumber.isEmpty()) {
                etPassportNumber.setError(R.string.validation_message__passport_number)
                return false
            }
        }

        if (model?.hasPassportExpDate == true) {
            if (etPassportExpDate.text.isEmpty()) {
                etPassportExpDate.setError(getStringFromRes(R.string.validation_message__passport_exp_date))
                return false
            }
        }
        return true
    }

    /**
     * Uses the same checks and messages as validateFields for names, birth date and national code,
     * but ignores the model flags, so an empty field that bind hid still fails. Passport fields
     * are not checked here.
     */
    fun validateAll(): Boolean {
        if (etNameFa.isEmpty()) {
            etNameFa.setError(getStringFromRes(R.string.validation_message__name_fa))
            return false
        } else if (etFamilyNameFa.isEmpty()) {
            etFamilyNameFa.setError(getStringFromRes(R.string.validation_message__last_name_fa))
            return false
        }

        if (etNameEn.isEmpty()) {
            etNameEn.setError(getStringFromRes(R.string.validation_message__name_en))
            return false
        } else if (etLastNameEn.isEmpty()) {
            etLastNameEn.setError(getStringFromRes(R.string.validation_message__last_name_en))
            return false
        }

        if (birthDatePicker.text.isEmpty()) {
            if (context is BaseActivity) {
                (context as BaseActivity).showMessage(getStringFromRes(R.string.validation_message__birth_date))
            }
            return false
        }

        if (etNationalCode.isEmpty()) {
            etNationalCode.setError(R.string.validation_message__national_code)
            return false
        } else if (etNationalCode.text.length < 10) {
            etNationalCode.setError(R.string.validation_message__national_code_digits)
            return false
        }
        return true
    }

    /**
     * Runs the same checks as validateAll, regardless of the model flags, but marks no field and
     * shows no message.
     */
    fun isValid(): Boolean {
        if (etNameFa.isEmpty()) {
            return false
        }
        if (etFamilyNameFa.isEmpty()) {
            return false
        }
        if (etNameEn.isEmpty()) {
            return false
        }
        if (etLastNameEn.isEmpty()) {
            return false
        }
        if (birthDatePicker.text.isEmpty()) {
            return false
        }
        if (etNationalCode.isEmpty()) {
            return false
        } else if (etNationalCode.text.length < 10) {
            return false
        }
        return true
    }

    /**
     * Adds a watcher to each typed field that copies the field's full text into the matching
     * property of mPassenger after every change and then reports the item. Each call adds another
     * set of watchers, which is why updateViews guards it. The watchers read mPassenger when a
     * change happens, so they follow whatever item setPassengerData set later.
     */
    fun attachTextWatchers() {
        etNameFa.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only afterTextChanged does any work. The whole text replaces the property, so
            // clearing the field stores an empty string rather than leaving the old value.
            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.nameFa = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })

        etFamilyNameFa.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.familyNameFa = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })

        etNameEn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.nameEn = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })

        etLastNameEn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.familyNameEn = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })

        etNationalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.nationalCode = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })

        etPassportNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mPassenger?.let {
                    it.passportNumber = s.toString()
                    changeListener?.onPassengerChanged(it)
                }
            }
        })
    }

    /**
     * The only route for a birth date into mPassenger. It updates the picker text first, then the
     * item, then reports the item.
     */
    fun setBirthDate(date: String) {
        birthDatePicker.text = date
        mPassenger?.let {
            it.birthDate = date
            changeListener?.onPassengerChanged(it)
        }
    }

    /**
     * Replaces mPassenger with data itself, then mirrors it into the fields. A title or
     * nationality that matches no known value shows as MS or IR, and that default is written back
     * into the item.
     */
    fun setPassengerData(data: NamedItem) {
        mPassenger = data
        // Either the short value or the completeValue of a title is accepted. For example, an item
        // holding MR's completeValue shows MR and keeps its title text unchanged.
        if (data.title == PassengerTitle.MS.value || data.title == PassengerTitle.MS.completeValue) {
            sexualityView.setState(PassengerTitle.MS, false)
        } else if (data.title == PassengerTitle.MR.value || data.title == PassengerTitle.MR.completeValue) {
            sexualityView.setState(PassengerTitle.MR, false)
        } else {
            sexualityView.setState(PassengerTitle.MS, false)
            mPassenger?.title = PassengerTitle.MS.value
        }

        etNameFa.setText(data.nameFa ?: "")
        etFamilyNameFa.setText(data.familyNameFa ?: "")
        etNameEn.setText(data.nameEn)
        etLastNameEn.setText(data.familyNameEn)
        birthDatePicker.text = data.birthDate.orEmpty()
        // Only IR and OTHER are recognized; any other nationality, including null, becomes IR in
        // both the toggle and the item.
        if (data.nationality == Nationality.IR.value) {
            nationalityView.setState(Nationality.IR, false)
        } else if (data.nationality == Nationality.OTHER.value) {
            nationalityView.setState(Nationality.OTHER, false)
        } else {
            nationalityView.setState(Nationality.IR, false)
            mPassenger?.nationality = Nationality.IR.value
        }

        etNationalCode.setText(data.nationalCode ?: "")
        etPassportNumber.setText(data.passportNumber ?: "")
        etPassportExpDate.setText(data.passportExpiry.orEmpty())
    }

    /**
     * Fills the expiry field and the item, then reports the item. It is the only route for the
     * expiry date into mPassenger after loading.
     */
    fun setPassportExpDate(date: String) {
        etPassportExpDate.setText(date)
        mPassenger?.let {
            it.passportExpiry = date
            changeListener?.onPassengerChanged(it)
        }
    }

    override fun onTextEntered(text: String?) {

    }

    override fun onImeDone() {

    }

    /**
     * Hides the soft keyboard for this view's window. The as? cast leaves imm null, and so does
     * nothing, if the service is not an InputMethodManager.
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Shows the fields a passenger of flight needs: Persian names and national code on a domestic
     * flight, English names and passport on an international one, and the birth date on both.
     */
    fun setFlightData(flight: Flight, passengerType: String?) {
        // Kotlin's nullable equals returns false when the fare or its flight type is null, so that
        // case counts as domestic. A type of "International" in any letter case counts as
        // international.
        val international = flight.fare?.flightType.equals(INTERNATIONAL, ignoreCase = true)
        // Passes position 0, so the title reads as passenger 1.
        bind(
            PassengerModel(
                type = passengerType,
                hasNameFa = !international,
                hasNameEn = international,
                hasNationalCode = !international,
                hasPassportNumber = international,
                hasPassportExpDate = international,
                hasBirthDate = true,
            ), 0
        )
    }

    /** Shows the fields of a saved passenger: Persian names, national code, passport number and birth date. */
    fun initInformationMode() = bind(
        PassengerModel(
            type = PassengerType.ADULT.value,
            hasNameFa = true,
            hasNationalCode = true,
            hasPassportNumber = true,
            hasBirthDate = true,
        ), 0
    )

    /**
     * Set once by updateViews and never cleared, so that path attaches watchers at most once.
     */
    private var watching = false

    /** From now on the passenger follows the fields, each edit reported to the listener. */
    fun updateViews() {
        // A repeated call returns here, so each edit is reported once rather than once per call.
        if (watching) return
        watching = true
        attachTextWatchers()
    }

    /**
     * isInformationValid and isPassengerValid both run validateFields, including its marking of
     * the first bad field.
     */
    fun isInformationValid(): Boolean = validateFields()

    fun isPassengerValid(): Boolean = validateFields()

    /** Whether every field shown has a value; nothing is marked. */
    fun isFilled(): Boolean {
        // With no bound model this returns false, while validateFields would pass. A length of at
        // least 10 rules out both an empty and a short national code; for example, a blank code
        // has length 0 and fails.
        val shown = model ?: return false
        return (!shown.hasNameFa || (!etNameFa.isEmpty() && !etFamilyNameFa.isEmpty())) &&
            (!shown.hasNameEn || (!etNameEn.isEmpty() && !etLastNameEn.isEmpty())) &&
            (!shown.hasBirthDate || birthDatePicker.text.isNotEmpty()) &&
            (!shown.hasNationalCode || etNationalCode.text.length >= 10) &&
            (!shown.hasPassportNumber || !etPassportNumber.isEmpty()) &&
            (!shown.hasPassportExpDate || etPassportExpDate.text.isNotEmpty())
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnPassengerInformationChangeListener(listener: OnPassengerInformationChangeListener) {
        this.changeListener = listener
    }

    private companion object {
        /** The fare's flight type of a flight abroad. */
        const val INTERNATIONAL = "international"
    }

    /**
     * onPassengerChanged receives the live mPassenger object after each change. The two click
     * callbacks ask the host to pick a date and hand it back through setBirthDate or
     * setPassportExpDate.
     */
    interface OnPassengerInformationChangeListener {
        fun onPassengerChanged(passenger: NamedItem)
        fun onBirthDateClick()
        fun onPassportExpDateClick()
    }
}
