/*
 * Shows a passenger-details form and either returns the edited passenger to the caller or saves
 * and deletes a stored passenger through a view model. onCreate reads the intent extras, builds
 * the view tree in code, and then initialSetUp picks a mode from the "section" extra.
 * PassengerInformationView reports edits to onPassengerChanged, which toggles the submit button
 * and copies the fields into the passenger taken from the intent. Date fields open a picker whose
 * dialog id sends the chosen date back through onDateSelected. In information mode, submit and
 * delete send intents over the view model's channel, and the activity finishes 1.5 seconds after a
 * true result.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.profit.view.AppBarUi
import app.profit.view.createAppBar
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import com.google.android.material.button.MaterialButton
import contract.MyInformationContract
import contract.MyInformationIntent
import dagger.hilt.android.AndroidEntryPoint
import app.view.ext.disableView
import app.profit.view.dpToPx as dp
import app.view.ext.enableView
import app.view.ext.getActionBarSize
import app.view.ext.Logger.debug as logDebug
import flight.NamedItem
import ids.ConstraintIds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationListResponse
import profile.MyInformationResponse
import profile.MyInformationRequest
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.widget.PassengerInformationView
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import ui.base.Navigator
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.material.MaterialComponentsStyles
import app.ui.widgets.LayoutParamsFactory
import common.PassengerTitle as Title

/**
 * Listens to the passenger form for field changes and date clicks, and receives the picked dates
 * as the DatePickerListener.
 */
@AndroidEntryPoint
class SelectInformationActivity : Hilt_SelectInformationActivity(),
        PassengerInformationView.OnPassengerInformationChangeListener,
        listeners.DatePickerListener,
        Navigator {

    private lateinit var mRootLayout: ConstraintLayout
    private lateinit var flToolbar: AppBarUi
    private lateinit var sv: ScrollView
    private lateinit var contentLayout: LinearLayout
    private lateinit var passengerInfoView: PassengerInformationView
    private lateinit var btnSubmit: MaterialButton
    /**
     * Set only when the "passengerInfo" extra exists. Its id goes into the submit request and is
     * the only id the delete confirmation can send.
     */
    private var passengerData: InformationListResponse.Passenger? = null
    private lateinit var confirmBottomSheet: ConfirmSheet
    /**
     * These extras are read lazily on first access. Because the casts use as?, an extra of another
     * type yields null instead of throwing.
     */
    private val passengerLazy by lazy { intent?.getSerializableExtra("passenger") as? NamedItem }
    private val infoLazy by lazy { intent?.getSerializableExtra("info") as? PassengersInformationFragment.InfoArgs }
    private val sectionLazy by lazy { intent?.getStringExtra("section") }
    private val actionLazy by lazy { intent?.getStringExtra("action") }

    /**
     * Stays -1 unless flight mode reads a "position" extra. Flight mode echoes it back unchanged
     * in the result.
     */
    private var position = -1

    /**
     * Exposed only through the contract interface, so the activity talks to the view model through
     * intentChannel and the result flows.
     */
    private val viewModelLazy: MyInformationContract by viewModels<MyInformationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBottomSheet = createConfirmSheet()
        // This cast uses a plain as, unlike the lazy extras above, so a value of another type
        // throws ClassCastException here.
        if (intent != null && intent.hasExtra("passengerInfo")) {
            passengerData =
                    intent?.getSerializableExtra("passengerInfo") as InformationListResponse.Passenger
        }
        // The form is created before the layout is built, because buildContentView adds this view
        // to the scroll content.
        passengerInfoView = PassengerInformationView(this) {
            hideProgress()
        }
        passengerInfoView.setOnPassengerInformationChangeListener(this)

        setLanguage("fa")
        setContentView(buildContentView())
        initialSetUp()
    }

    private fun buildContentView(): View {
        // The button height is also used as the corner radius, which rounds the short ends fully.
        val buttonRadius = resources.getDimension(R.dimen.button_height).toInt()
        btnSubmit = MaterialComponentsStyles(this).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.md_white_1000))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 14f
            setText(R.string.save_information)
        }.apply {
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple_color)
            cornerRadius = buttonRadius
            setHeight(context.dimen(R.dimen.button_height).toInt())
            // A ColorStateList takes the first state set that matches. An enabled button is green
            // and a disabled one uses the divider colour.
            val backgroundTint = ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                            ContextCompat.getColor(context, R.color.md_store_green_700),
                            ContextCompat.getColor(context, R.color.divider_color)
                    )
            )
            this.backgroundTintList = backgroundTint

            // The button starts disabled, and only onPassengerChanged enables it once the form
            // reports it is filled.
            disableView()
        }

        mRootLayout = ConstraintLayout(this).apply {
            // Each view gets an id because the ConstraintSet connections below address views by
            // id.
            id = View.generateViewId()

            flToolbar = createAppBar(this@SelectInformationActivity, R.string.complete_passenger_information).apply {
                root.id = ConstraintIds.generateId()
            }
            addView(
                    flToolbar.root,
                    ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, context.getActionBarSize())
            )

            sv = ScrollView(context).apply {
                isVerticalScrollBarEnabled = false
                id = View.generateViewId()
                contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL

                    addView(
                            passengerInfoView,
                            LayoutParamsFactory.linearLayoutParams(
                                    LayoutParamsFactory.matchParent(),
                                    LayoutParamsFactory.wrapContent()
                            ).apply {
                                topMargin = dp(16)
                            }
                    )

                    addView(
                            btnSubmit,
                            LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.matchParent(), 48).apply {
                                topMargin = dp(32)
                                leftMargin = dp(16)
                                rightMargin = dp(16)
                                bottomMargin = dp(24)
                            }
                    )
                }
                addView(
                        contentLayout,
                        LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                )
            }
            // A height of 0 means match constraints. With the top and bottom connections below,
            // the scroll view fills the space between the toolbar and the parent's bottom.
            addView(sv, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0))
        }

        // Toolbar pinned to the top of the root layout
        ConstraintSet().apply {
            // clone copies the children's current layout params into the set and applyTo writes
            // them back. The second set therefore starts from what the first one applied.
            clone(mRootLayout)
            connect(flToolbar.root.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
            connect(flToolbar.root.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
            connect(flToolbar.root.id, ConstraintSet.TOP, mRootLayout.id, ConstraintSet.TOP, 0)
            applyTo(mRootLayout)
        }

        // Scroll view fills the space below the toolbar
        ConstraintSet().apply {
            clone(mRootLayout)
            connect(sv.id, ConstraintSet.LEFT, mRootLayout.id, ConstraintSet.LEFT, 0)
            connect(sv.id, ConstraintSet.TOP, flToolbar.root.id, ConstraintSet.BOTTOM, 0)
            connect(sv.id, ConstraintSet.RIGHT, mRootLayout.id, ConstraintSet.RIGHT, 0)
            connect(sv.id, ConstraintSet.BOTTOM, mRootLayout.id, ConstraintSet.BOTTOM, 0)
            applyTo(mRootLayout)
        }

        return mRootLayout
    }

    private fun initialSetUp() {
        // The first callback sends a Delete intent, but only when the stored passenger has a
        // non-null id. Both callbacks dismiss the sheet. launchWhenResumed holds the send until
        // the activity is resumed.
        confirmBottomSheet.bindListeners({
            passengerData?.id?.let { id ->
                lifecycleScope.launchWhenResumed {
                    viewModelLazy.intentChannel.send(MyInformationIntent.Delete(id))
                }
            }
            confirmBottomSheet.dismiss()
        }, {
            confirmBottomSheet.dismiss()
        })
        // Any other section value, or a missing one, sets up nothing, so the submit button never
        // gets a click listener.
        when (sectionLazy) {
            "flight" -> flightSetUp()
            "information" -> informationSetUp()
        }
    }

    private fun informationSetUp() {
        // The view model is attached before observeResult starts collecting its result flows.
        viewModelLazy.attach(this)
        passengerInfoView.initInformationMode()
        // Any action other than "save" or "edit" keeps the default texts and shows no delete icon.
        // The submit listener and result observers are still installed.
        when (actionLazy) {
            "save" -> {
                flToolbar.setTitle(getString(R.string.save_passenger_information))
                btnSubmit.text = getString(R.string.save_information)
                passengerInfoView.updateViews()
            }
            "edit" -> {
                flToolbar.setTitle(getString(R.string.edit_passenger_information))
                btnSubmit.text = getString(R.string.edit_information)
                // The trash icon appears only in edit mode. The confirmation message is built from
                // the name field's current text at the moment of the click.
                flToolbar.setIconButton(R.drawable.ic_delete_trash) {
                    confirmBottomSheet.setContent(
                            getString(R.string.delete_passenger_info),
                            getString(
                                    R.string.delete_information_message,
                                    "مسافر",
                                    passengerInfoView.etNameFa.text
                            ),
                            getString(R.string.delete),
                            getString(R.string.cancel_btn)
                    )
                    confirmBottomSheet.show()
                }
                // Prefills the form only when a stored passenger arrived in the intent.
                passengerData?.let {
                    fillPassengerData(it)
                }
            }
        }
        observeResult()
        btnSubmit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onSubmitClick(it: View?) {
        // If the form is invalid, nothing is sent and this method gives no feedback of its own.
        if (passengerInfoView.isInformationValid()) {
            MyInformationRequest(
                    MyInformationResponse.Category.PASSENGER.type,
                    passengerData?.id,
                    passengerInfo = MyInformationRequest.PassengerInfo().apply {
                        nationalCode = passengerInfoView.mPassenger?.nationalCode
                        passportNumber = passengerInfoView.mPassenger?.passportNumber
                        nameFa = passengerInfoView.mPassenger?.nameFa
                        familyNameFa = passengerInfoView.mPassenger?.familyNameFa
                        // Both the short and the complete title forms are accepted. For example, a
                        // title equal to Title.MR.completeValue gives "male", and any unmatched or
                        // null title gives an empty string.
                        sexuality = when (passengerInfoView.mPassenger?.title) {
                            Title.MS.value, Title.MS.completeValue -> "female"
                            Title.MR.value, Title.MR.completeValue -> "male"
                            else -> ""
                        }
                        nationality = passengerInfoView.mPassenger?.nationality
                        birthDate = passengerInfoView.mPassenger?.birthDate
                    }
            ).run {
                // Inside run the receiver is the new request, so this@run refers to the request
                // and not to the activity.
                lifecycleScope.launchWhenResumed {
                    viewModelLazy.intentChannel.send(MyInformationIntent.Submit(this@run))
                }
            }
        }
    }

    /**
     * Both flows behave the same way. A null or false value is ignored, and true schedules finish
     * on the root view's handler 1500 ms later.
     */
    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            viewModelLazy.saveResult.collectLatest {
                it?.let { done ->
                    if (done) {
                        mRootLayout.postDelayed({
                            finish()
                        }, 1500)
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModelLazy.deleteResult.collectLatest {
                it?.let { done ->
                    if (done) {
                        mRootLayout.postDelayed({
                            finish()
                        }, 1500)
                    }
                }
            }
        }
    }

    private fun fillPassengerData(data: InformationListResponse.Passenger) {
        // Only the title is guarded against null. The other fields are passed as they are, null
        // included.
        NamedItem().apply {
            data.title?.let { setTitle(it) }
            setNationalCode(data.nationalCode)
            setPassportNumber(data.passportNumber)
            setNameFa(data.nameFa)
            setFamilyNameFa(data.familyNameFa)
            setNationality(data.nationality)
            setBirthDate(data.birthDate)
        }.run {
            passengerInfoView.setPassengerData(this)
            passengerInfoView.updateViews()
        }
    }

    private fun flightSetUp() {
        // Reads "position" with a default of -1.
        position = intent.getIntExtra("position", -1)
        // Both the info and passenger extras are required. Without either, the activity finishes
        // at once without setting a result. A null flight inside the info throws when it is
        // unwrapped.
        if (infoLazy != null && passengerLazy != null) {
            passengerInfoView.setFlightData(infoLazy!!.flight!!, infoLazy!!.passengerType)
            passengerInfoView.setPassengerData(passengerLazy!!)
            passengerInfoView.updateViews()
            btnSubmit.setOnClickListener {
                // A null age group is stored as an empty string.
                if (passengerInfoView.isPassengerValid()) {
                    passengerLazy?.setAgeGroup(infoLazy?.ageGroup ?: "")
                    val bundle = Bundle()
                    // This is the same object that onPassengerChanged keeps updating, so the
                    // result carries the latest edits from the form.
                    bundle.putSerializable("passenger", passengerLazy!!)
                    bundle.putInt("position", position)
                    logDebug("ir.mimelin.android.ui.base.view.BaseActivity , passenger = $passengerLazy")
                    logDebug("ir.mimelin.android.ui.base.view.BaseActivity , position = $position")
                    val resultIntent = Intent()
                    resultIntent.putExtras(bundle)
                    // The caller receives RESULT_OK with the passenger and the position it passed
                    // in.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
            return
        }
        finish()
    }

    /**
     * The button state is recalculated on every change, so clearing a field disables the button
     * again.
     */
    override fun onPassengerChanged(passenger: NamedItem) {
        if (passengerInfoView.isFilled()) {
            btnSubmit.enableView()
        } else {
            btnSubmit.disableView()
        }
        // passengerLazy is null when no "passenger" extra was given, for example in information
        // mode, and then nothing is copied.
        passengerLazy?.apply {
            setNameFa(passenger.nameFa)
            setFamilyNameFa(passenger.familyNameFa)
            setNationalCode(passenger.nationalCode)
            setPassportNumber(passenger.passportNumber)
            setTitle(passenger.title)
            setBirthDate(passenger.birthDate)
            setNationality(passenger.nationality)
            setNameEn(passenger.nameEn)
            setFamilyNameEn(passenger.familyNameEn)
            setPassportExpiry(passenger.passportExpiry)
        }
    }

    override fun onPassportExpDateClick() {
        // The allowed range runs from 50 years before today to 100 years after it. If the current
        // year is Y, the picker spans Y-50 to Y+100 on the same month and day.
        val minDate = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) + 100)
        minDate.set(
                minDate.get(Calendar.YEAR) - 50, minDate.get(Calendar.MONTH),
                minDate.get(Calendar.DAY_OF_MONTH)
        )
        // Dialog id 2 is what onDateSelected uses to route the chosen date to the passport expiry
        // field.
        datepicker.DatePickerDialog.Builder()
                .setDialogId(2)
                .setMaxDate(maxDate)
                .setMinDate(minDate)
                .setShowTodayButton(true)
                .setShowYearFirst(true)
                .setCancelable(true)
                .build(this)
                .show(supportFragmentManager, "")
    }

    override fun onBirthDateClick() {
        val minDate = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        // The year is assigned to itself, so the maximum stays at today's date. A birth date can
        // therefore be no later than today and no earlier than 100 years ago.
        maxDate[Calendar.YEAR] = maxDate[Calendar.YEAR]
        minDate.set(
                minDate.get(Calendar.YEAR) - 100, minDate.get(Calendar.MONTH),
                minDate.get(Calendar.DAY_OF_MONTH)
        )
        // Dialog id 1 routes the chosen date to the birth date field in onDateSelected.
        datepicker.DatePickerDialog.Builder()
                .setDialogId(1)
                .setMaxDate(maxDate)
                .setMinDate(minDate)
                .setShowTodayButton(true)
                .setShowYearFirst(true)
                .setCancelable(true)
                .build(this)
                .show(supportFragmentManager, "")
    }

    // Picker id 1 is the birth date, id 2 the passport expiry date
    override fun onDateSelected(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        // Picks the target field from the dialog id. Any id other than 1 or 2 is ignored.
        when (id) {
            1 -> {
                SelectedDate().apply {
                    setDate(day, month, year)
                }.run {
                    passengerInfoView.setBirthDate(formatDate())
                }
            }
            2 -> {
                SelectedDate().apply {
                    setDate(day, month, year)
                }.run {
                    passengerInfoView.setPassportExpDate(formatDate())
                }
            }
        }
    }

    inner class SelectedDate : calendar.DateSelectionBase() {
        /**
         * Pads the month and day to two digits. For example, year 1402, month 3 and day 7 give
         * "1402-03-07". Locale.US keeps %d printing ASCII digits whatever the device locale is.
         */
        fun formatDate(): String {
            return String.format(
                    Locale.US,
                    "%d-%s-%s",
                    year,
                    if (month < 10) "0$month" else month.toString(),
                    if (day < 10) "0$day" else day.toString()
            )
        }
    }

    companion object
}
