/*
 * Builds a flight search form in code and keeps a FlightSearchInfo, read from the fragment
 * arguments in onCreate, in step with what the user picks. The city rows open CitiesListActivity,
 * and the chosen airports come back through onActivityResult. The date rows open a
 * DatePickerDialog with this fragment as listener, so each pick returns through onDateSelected
 * with dialog id 1 or 2. The trip-type toggle, passenger counters and swap button edit flightInfo
 * directly, and submit checks the fields before calling presenter.updateRoute and, inside a
 * FlightActivity, onSearchSubmitted. createView must run before setUp, because setUp reads and
 * wires the lateinit view fields.
 */
package ir.mimelin.android.ui.vitrin.flight.cities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import calendar.CalendarDateBuilder
import calendar.DateSelectionBase
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import colors.getColorRes as colorFromRes
import app.profit.view.dpToPx
import app.profit.view.dpFloat as dpToPxFloat
import extensions.drawableFromRes
import colors.getColorRes
import utils.getStringFromRes
import app.view.ext.setPaddingDp
import extensions.tint
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerCountView
import ir.mimelin.android.widget.TripTypeView
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import listeners.DatePickerListener
import flight.Airport
import flight.FlightSearchInfo
import flight.NamedItem
import flightcities.FlightCitiesPresenter as Presenter
import intents.ActivityHelper
import datepicker.DatePickerDialog
import app.ui.widget.FieldRowFactory
import app.ui.widget.FieldRow
import app.ui.widgets.LayoutParamsFactory
import app.ui.widgets.PassengerType
import app.ui.widgets.TripType

/**
 * Fragment collecting the flight search data: origin and destination cities,
 * departure and return dates and passengers.
 */
@AndroidEntryPoint
class FlightCitiesFragment :
    Hilt_FlightCitiesFragment(),
    DatePickerListener {

    companion object {
        /**
         * Stores the search info under the "info" key as a Serializable, and onCreate reads it
         * back under the same key, so both places must change together.
         */
        fun newInstance(info: FlightSearchInfo) = FlightCitiesFragment().apply {
            arguments = Bundle().apply {
                putSerializable("info", info)
            }
        }
    }

    /**
     * Cleared once btnSubmit has been asked for focus after view creation or resume, and set back
     * to true in onStop.
     */
    private var needsFocus = true

    // UI elements
    private lateinit var flRootLayout: ConstraintLayout
    /**
     * Scrolls the whole form and fills the root through the four constraints set at the end of
     * createView.
     */
    private lateinit var scrollView: ScrollView
    /**
     * Vertical column that holds every form row; updateReturnDateVisibility animates layout
     * changes inside it.
     */
    private lateinit var llScrollViewContainer: LinearLayout
    /**
     * Stacks the origin and destination rows and overlays btnSwap on their left side.
     */
    private lateinit var flOriginDestination: FrameLayout

    private lateinit var tripTypeView: TripTypeView

    /**
     * Each FieldRow's root sits in its own FrameLayout, so hiding a row means hiding both the root
     * and its wrapper.
     */
    private lateinit var etOrigin: FieldRow
    private lateinit var flOrigin: FrameLayout

    private lateinit var etDestination: FieldRow
    private lateinit var flDestination: FrameLayout

    /**
     * Its rotation alternates between 180 and 0 degrees on each tap, tracked by isSwapped; the
     * data swap itself does not read that flag.
     */
    private lateinit var btnSwap: FloatingActionButton

    private lateinit var etDepartureDate: FieldRow
    private lateinit var flDepartureDate: FrameLayout

    private lateinit var etReturnDate: FieldRow
    private lateinit var flReturnDate: FrameLayout

    private lateinit var tvPassengersTitle: HSTextView
    private lateinit var passengerCountViewAdult: PassengerCountView
    private lateinit var passengerCountViewChild: PassengerCountView
    private lateinit var passengerCountViewInfant: PassengerCountView
    private lateinit var btnSubmit: HSButton

    // Extra variables
    private var isSwapped = false
    /**
     * Both city rows use this one request code, so onActivityResult tells origin from destination
     * by the extras in the result, not by the code.
     */
    private val cityRequestCode = 1020

    /**
     * The search being edited; it stays null when the arguments hold no FlightSearchInfo, and then
     * every flightInfo?. update is skipped while the fields still show the picked text.
     */
    private var flightInfo: FlightSearchInfo? = null

    /**
     * Local copy of a picked date, read back by submit and by the pickers for their preselected
     * and minimum dates.
     */
    private inner class DateSelection : DateSelectionBase() {
        /**
         * Returns year-month-day with month and day padded to two digits, under Locale.US so plain
         * ASCII digits are used; month 3 and day 7 give a string ending in -03-07.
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

    /**
     * Both start as fresh DateSelection values, and submit and the pickers read whatever parts
     * they hold until a pick or onActivityResult sets them.
     */
    private var departureDate = DateSelection()
    private var returnDate = DateSelection()

    /**
     * The type argument is Any, and onViewCreated attaches this fragment as the view.
     */
    @Inject
    lateinit var presenter: Presenter<Any>

    /**
     * Dialog id 1 is departure and 2 is return, matching setDialogId in the two date field
     * listeners. Any other id is ignored. The local DateSelection is kept as well as flightInfo,
     * because submit rebuilds the dates from the local copies.
     */
    override fun onDateSelected(
        id: Int,
        calendar: Calendar?,
        day: Int,
        month: Int,
        year: Int
    ) {
        when (id) {
            1 -> {
                departureDate.setDate(day, month, year)
                // flightInfo gets its own Builder carrying the same day, month and year, so it and
                // departureDate agree after a pick.
                flightInfo?.setDepartureDate(
                    FlightSearchInfo.Builder().apply {
                        setDate(day, month, year)
                    }
                )
                etDepartureDate.setValue(departureDate.formatDate())
                // A chosen return date that now falls before the departure date is cleared.
                if (flightInfo?.returnDate != null &&
                    returnDate.year * 10000 + returnDate.month * 100 + returnDate.day <
                    year * 10000 + month * 100 + day
                ) {
                    // Dates are compared as year*10000 + month*100 + day: in the same year Y, a
                    // return of month 3 day 5 gives Y*10000+305 and a departure of month 3 day 10
                    // gives Y*10000+310, so the smaller return value clears the return date.
                    flightInfo?.setReturnDate(null)
                    etReturnDate.setValue("")
                }
            }
            2 -> {
                // The return picker is opened with its minimum set to the departure date, so this
                // branch makes no comparison of its own.
                returnDate.setDate(day, month, year)
                flightInfo?.setReturnDate(
                    FlightSearchInfo.Builder().apply {
                        setDate(day, month, year)
                    }
                )
                etReturnDate.setValue(returnDate.formatDate())
            }
        }
    }

    /**
     * Runs from setUp and on every trip-type toggle. Both branches clear the return date in
     * flightInfo and in the field, so switching to round trip always starts with an empty return
     * date. beginDelayedTransition animates hiding or showing the row and its wrapper, and any
     * other trip state changes nothing.
     */
    private fun updateReturnDateVisibility() {
        if (tripTypeView.currentState == TripType.ONE_WAY) {
            TransitionManager.beginDelayedTransition(llScrollViewContainer)
            etReturnDate.root.isVisible = false
            flReturnDate.isVisible = false

            flightInfo?.setReturnDate(null)
            etReturnDate.setValue("")
        } else if (tripTypeView.currentState == TripType.ROUND_TRIP) {
            TransitionManager.beginDelayedTransition(llScrollViewContainer)
            etReturnDate.root.isVisible = true
            flReturnDate.isVisible = true

            etReturnDate.setValue("")

            flightInfo?.setReturnDate(null)
        }
    }

    /**
     * Handles results from CitiesListActivity; other request codes and results that are not
     * RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == cityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra or a value that is not an Airport becomes null, and that end is
                // then left unchanged, so a result carrying one airport keeps the other end.
                val origin = data?.getSerializableExtra("origin") as? Airport
                val destination = data?.getSerializableExtra("destination") as? Airport

                if (origin != null) {
                    flightInfo?.setOrigin(origin)
                    etOrigin.setValue(origin.name)
                }
                if (destination != null) {
                    flightInfo?.setDestination(destination)
                    etDestination.setValue(destination.name)
                }

                // When both airports arrive together, the departure date is reset to the current
                // day, built from Calendar.getInstance(), by going through onDateSelected with id
                // 1, which also clears a return date that now falls before it.
                if (origin != null && destination != null) {
                    val builder = CalendarDateBuilder(
                        Calendar.getInstance()
                    )
                    onDateSelected(
                        1,
                        null,
                        builder.day,
                        builder.month,
                        builder.year
                    )
                }

                // Runs after every accepted result, including one that carries only one airport,
                // and warns when both ends match.
                checkSameCity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a FlightSearchInfo stored under "info" is taken; a missing or different value
        // leaves flightInfo null.
        flightInfo = arguments?.getSerializable("info") as? FlightSearchInfo
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, pairing with attach in onViewCreated.
        presenter.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A second focus request two seconds after each resume; it is posted on view, so nothing
        // is scheduled when there is no view.
        view?.postDelayed({
            btnSubmit.requestFocus()
            needsFocus = false
        }, 2000)
    }

    override fun onStop() {
        // Set back to true so it holds until the next focus request clears it again.
        needsFocus = true
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before super.onViewCreated runs, and onDestroyView releases
        // it.
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
        // Posted, so the focus request runs after this method returns rather than during view
        // creation.
        view.post {
            btnSubmit.requestFocus()
            needsFocus = false
        }
    }

    private fun checkSameCity() {
        // Returns without a warning while either end is unset; the check compares the two airports
        // with ==, so Airport's equals decides.
        if (flightInfo?.origin == null || flightInfo?.destination == null) return
        else {
            if (flightInfo?.destination == flightInfo?.origin)
                showWarningResource(R.string.same_city_error)
        }
    }

    /**
     * Fills the views from flightInfo and wires every listener. At least one adult is added first,
     * because the adult counter and its decrease handler treat one adult as the floor.
     */
    override fun setUp(view: View) {
        // Add one adult passenger when none is present yet
        if (flightInfo?.adults?.isEmpty() == true) {
            flightInfo?.adults?.add(
                NamedItem().apply {
                    passengerType = PassengerType.ADULT.value
                }
            )
        }

        // Falls back to ONE_WAY when flightInfo or its trip type is null.
        tripTypeView.setState(flightInfo?.tripType ?: TripType.ONE_WAY, false)

        passengerCountViewAdult.setValues(
            getString(R.string.adult_passenger),
            getString(R.string.greater_than_12_years),
            R.drawable.passenger_adult_icon
        )
        passengerCountViewChild.setValues(
            getString(R.string.child_passenger),
            getString(R.string.between_2_and_12_years),
            R.drawable.passenger_child_icon
        )
        passengerCountViewInfant.setValues(
            getString(R.string.infant_passenger),
            getString(R.string.between_10_days_and_2_years),
            R.drawable.passenger_infant_icon
        )

        // Each passenger is one NamedItem in its list, so every counter shows the length of its
        // list.
        passengerCountViewAdult.setCount(flightInfo?.adults?.size ?: 0, 1)
        passengerCountViewChild.setCount(flightInfo?.children?.size ?: 0)
        passengerCountViewInfant.setCount(flightInfo?.infants?.size ?: 0)

        // Applies the initial trip type, which also clears any return date flightInfo arrived
        // with, since both branches set it to null.
        updateReturnDateVisibility()

        // The view is toggled first, then its new state is copied into flightInfo, and
        // updateReturnDateVisibility reads that same state.
        tripTypeView.setOnClickListener {
            tripTypeView.toggle()
            flightInfo?.setTripType(tripTypeView.currentState)
            updateReturnDateVisibility()
        }

        // region Setup Passenger data updates
        passengerCountViewAdult.setOnButtonClickListener(object :
            PassengerCountView.ButtonClickListener {
            override fun onDecrease() {
                // An adult list of exactly one blocks the tap with a warning; with 3 adults a tap
                // removes the first item and the counter shows 2.
                if (flightInfo?.adults?.size == 1) {
                    showWarningResource(R.string.adult_min_error)
                } else {
                    flightInfo?.adults?.removeAt(0)
                    passengerCountViewAdult.setCount(flightInfo?.adults?.size ?: 0, 1)
                }
            }

            // Each tap adds one NamedItem tagged ADULT; no upper limit is checked here.
            override fun onIncrease() {
                flightInfo?.adults?.add(
                    NamedItem().apply {
                        passengerType = PassengerType.ADULT.value
                    }
                )
                passengerCountViewAdult.setCount(flightInfo?.adults?.size ?: 0, 1)
            }
        })
        passengerCountViewChild.setOnButtonClickListener(object : PassengerCountView.ButtonClickListener {
            override fun onDecrease() {
                // With no children the tap does nothing and shows no warning; otherwise the first
                // item is removed.
                if (flightInfo?.children?.size == 0) return
                flightInfo?.children?.removeAt(0)
                passengerCountViewChild.setCount(flightInfo?.children?.size ?: 0)
            }

            override fun onIncrease() {
                flightInfo?.children?.add(
                    NamedItem().apply {
                        passengerType = PassengerType.CHILD.value
                    }
                )
                passengerCountViewChild.setCount(flightInfo?.children?.size ?: 0)
            }
        })
        passengerCountViewInfant.setOnButtonClickListener(object : PassengerCountView.ButtonClickListener {
            override fun onDecrease() {
                // Same rule as for children: a zero count stays as it is, otherwise the first
                // infant item is removed.
                if (flightInfo?.infants?.size == 0) return
                flightInfo?.infants?.removeAt(0)
                passengerCountViewInfant.setCount(flightInfo?.infants?.size ?: 0)
            }

            override fun onIncrease() {
                flightInfo?.infants?.add(
                    NamedItem().apply {
                        passengerType = PassengerType.INFANT.value
                    }
                )
                passengerCountViewInfant.setCount(flightInfo?.infants?.size ?: 0)
            }
        })
        // endregion

        btnSubmit.setOnClickListener {
            // Checks run in order, and only the first failing one shows a warning: origin,
            // destination, departure date, then a return date for a round trip only.
            when {
                flightInfo?.origin == null -> showWarningResource(R.string.origin_city_empty_error)
                flightInfo?.destination == null -> showWarningResource(R.string.destination_city_empty_error)
                flightInfo?.departureDate == null -> showWarningResource(R.string.departure_date_empty_error)
                flightInfo?.tripType == TripType.ROUND_TRIP && flightInfo?.returnDate == null -> showWarningResource(
                    R.string.return_date_empty_error
                )
                else -> {
                    // The departure date, and for a round trip the return date, are rewritten
                    // from the local DateSelection copies, not from what flightInfo already holds.
                    flightInfo?.setDepartureDate(
                        FlightSearchInfo.Builder().apply {
                            setDate(
                                departureDate.day,
                                departureDate.month,
                                departureDate.year
                            )
                        }
                    )

                    // A one-way search keeps the return date flightInfo already holds, which
                    // updateReturnDateVisibility sets to null on every trip-type change.
                    if (flightInfo?.tripType == TripType.ROUND_TRIP) {
                        flightInfo?.setReturnDate(
                            FlightSearchInfo.Builder().apply {
                                setDate(
                                    returnDate.day,
                                    returnDate.month,
                                    returnDate.year
                                )
                            }
                        )
                    }

                    // The !! operators rely on the origin and destination checks earlier in this
                    // same when.
                    presenter.updateRoute(flightInfo?.origin!!, flightInfo?.destination!!)

                    // Only a FlightActivity host is told about the submit; any other host gets
                    // just the presenter update.
                    val baseActivity = getBaseActivity()
                    if (baseActivity is FlightActivity)
                        baseActivity.onSearchSubmitted()
                }
            }
        }

        // The data swap runs in the destination animation's end action, after 300 ms while both
        // rows are faded; the origin row's animation only moves its view away and back.
        btnSwap.setOnClickListener {
            // Rotate swap button
            btnSwap.animate()
                .rotation(if (isSwapped) 0f else 180f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start()

            // Flipped at once, so a second tap during the animation already targets the other
            // rotation.
            isSwapped = !isSwapped

            // Animate origin-destination fields
            etDestination.root.animate()
                .setDuration(300)
                .alpha(0.4F)
                .translationY(dpToPxFloat(-48))
                .withEndAction {
                    // Swap origin and destination
                    val origin = flightInfo?.origin
                    // The old origin is saved first because setOrigin overwrites it; an unset end
                    // moves across as null.
                    flightInfo?.setOrigin(flightInfo?.destination)
                    flightInfo?.setDestination(origin)

                    // An unset end shows its select prompt instead of a name.
                    etOrigin.setValue(flightInfo?.origin?.name ?: getString(R.string.select_origin_city))
                    etDestination.setValue(flightInfo?.destination?.name ?: getString(R.string.select_destination_city))

                    etDestination.root.animate()
                        .setDuration(300)
                        .alpha(1F)
                        .translationY(0F)
                        .start()
                }
                .start()

            // The two rows move 48 dp toward each other, the origin down and the destination up,
            // fade to 0.4 alpha, then return to their places at full alpha.
            etOrigin.root.animate()
                .setDuration(300)
                .alpha(0.4F)
                .translationY(dpToPxFloat(48))
                .withEndAction {
                    etOrigin.root.animate()
                        .setDuration(300)
                        .alpha(1F)
                        .translationY(0F)
                        .start()
                }
                .start()
        }

        // Runs last, after every listener is wired.
        presenter.loadDefaults()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No XML layout is inflated; the inflater only supplies the context.
        return createView(inflater.context)
    }

    /**
     * Builds the view tree in code and assigns every lateinit view field. The returned
     * ConstraintLayout holds a ScrollView, which holds one vertical LinearLayout with all the
     * rows.
     */
    private fun createView(context: Context): View {
        val layoutParamsFactory = LayoutParamsFactory

        flRootLayout = ConstraintLayout(/* context = */ context).apply {
            // The generated id is needed because the ConstraintSet at the end connects the
            // ScrollView to the root by id.
            setId(View.generateViewId())
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root takes touches on empty areas itself, so they are not passed to
            // views behind it.
            isClickable = true
            setBackgroundColor(colorFromRes(context, R.color.lightestGray))
        }

        // Make screen scrollable
        scrollView = ScrollView(/* context = */ context).apply {
            isVerticalScrollBarEnabled = false
            // The ScrollView needs an id as well so the ConstraintSet can constrain it.
            id = View.generateViewId()
        }

        llScrollViewContainer = LinearLayout(/* context = */ context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingDp(0, 0, 0, 64)
            // 64 dp of bottom padding with clipToPadding off lets the content scroll into the
            // padded strip.
            clipToPadding = false
        }

        // TripType widget
        tripTypeView = TripTypeView(/* context = */ context)
        llScrollViewContainer.addView(
            tripTypeView,
            layoutParamsFactory.linearLayoutParams(
                LayoutParamsFactory.wrapContent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPx(16)
                bottomMargin = dpToPx(16)
            }
        )

        // Origin city
        etOrigin = FieldRowFactory.create(
            requireContext(),
            llScrollViewContainer.getStringFromRes(R.string.origin_city_hint)
        ).apply {
            setIconRes(R.drawable.flight_icon)
            // Both city rows start the same activity with the current flightInfo under "info"; the
            // origin_click or destination_click extra marks which row was tapped.
            setOnClickListener {
                startActivityForResult(
                    ActivityHelper
                        .createIntent(requireActivity(), CitiesListActivity::class.java, emptyArray<Pair<String, Any?>>())
                        .putExtra("info", flightInfo)
                        .putExtra("origin_click", true),
                    cityRequestCode
                )
            }
        }

        flOrigin = FrameLayout(/* context = */ context).apply {
            isClickable = true
            addView(
                etOrigin.root,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Destination city
        etDestination = FieldRowFactory.create(
            requireContext(),
            llScrollViewContainer.getStringFromRes(R.string.destination_city_hint)
        ).apply {
            setIconRes(R.drawable.flight_icon_rotated)
            setOnClickListener {
                startActivityForResult(
                    ActivityHelper
                        .createIntent(requireActivity(), CitiesListActivity::class.java, emptyArray<Pair<String, Any?>>())
                        .putExtra("info", flightInfo)
                        .putExtra("destination_click", true),
                    cityRequestCode
                )
            }
        }

        flDestination = FrameLayout(/* context = */ context).apply {
            requestFocus()
            addView(
                etDestination.root,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Swap
        btnSwap = FloatingActionButton(/* context = */ context).apply {
            // No elevation and a transparent background leave only the gray swap icon visible.
            compatElevation = dpToPxFloat(0)
            size = FloatingActionButton.SIZE_MINI
            val d = drawableFromRes(context, R.drawable.swap)
            d?.tint(getColorRes(R.color.gray))
            setImageDrawable(d)
            supportImageTintList = ContextCompat.getColorStateList(context, R.color.gray)
            supportBackgroundTintList = ColorStateList.valueOf(colorFromRes(context, R.color.transparent))
        }

        // Departure date
        etDepartureDate = FieldRowFactory.create(
            requireContext(),
            llScrollViewContainer.getStringFromRes(R.string.departure_date_hint)
        ).apply {
            setIconRes(R.drawable.date_icon)
            setOnClickListener {
                val today = Calendar.getInstance()
                // The picker range runs from the current day to the same day two years later.
                val maxDate = Calendar.getInstance().apply {
                    set(Calendar.YEAR, get(Calendar.YEAR).plus(2))
                }
                today.set(
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
                )
                // Dialog id 1 sends the pick to the departure branch of onDateSelected.
                val builder = DatePickerDialog.Builder()
                    .setDialogId(1)
                    .setMaxDate(maxDate)
                    .setMinDate(today)
                    .setShowTodayButton(true)
                // Preselects the last departure pick; these arguments go day, month, year, while
                // setMinDateParts takes year, month, day.
                builder.setPreSelectDate(
                    departureDate.day,
                    departureDate.month,
                    departureDate.year
                )
                builder
                    .build(this@FlightCitiesFragment)
                    .show(requireActivity().supportFragmentManager, "")
            }
        }

        flDepartureDate = FrameLayout(/* context = */ context).apply {
            addView(
                etDepartureDate.root,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Return date
        etReturnDate = FieldRowFactory.create(
            requireContext(),
            llScrollViewContainer.getStringFromRes(R.string.return_date_hint)
        ).apply {
            setOnClickListener {
                // Without a departure date the picker does not open, since its minimum date comes
                // from departureDate.
                if (flightInfo?.departureDate == null) {
                    showWarningResource(R.string.departure_date_empty_error)
                    return@setOnClickListener
                }
                val maxDate = Calendar.getInstance().apply {
                    set(Calendar.YEAR, get(Calendar.YEAR).plus(2))
                }
                // The return date can not be before the departure date
                val builder = DatePickerDialog.Builder()
                    .setDialogId(2)
                    .setMaxDate(maxDate)
                    .setMinDateParts(
                        departureDate.year,
                        departureDate.month,
                        departureDate.day
                    )
                    .setShowTodayButton(true)
                // Opens on the departure date, the earliest day the picker allows.
                builder.setPreSelectDate(
                    departureDate.day,
                    departureDate.month,
                    departureDate.year
                )
                builder
                    .build(this@FlightCitiesFragment)
                    .show(requireActivity().supportFragmentManager, "")
            }
        }

        flReturnDate = FrameLayout(/* context = */ context).apply {
            addView(
                etReturnDate.root,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Passenger related
        tvPassengersTitle = HSTextView(
            context,
            R.font.font_medium, // font resource
            12F,
            R.color.labelGray
        ).apply {
            setText(R.string.passenger_title)
        }

        passengerCountViewAdult = PassengerCountView(
            context
        )

        passengerCountViewChild = PassengerCountView(
            context
        )

        passengerCountViewInfant = PassengerCountView(
            context
        )

        // Submit
        btnSubmit = HSButton(
            context,
            2130969107, // style attribute
            R.string.search
        )
        // Text color is set to white after construction.
        btnSubmit.setTextColor(Color.WHITE)

        // Holds the stacked origin and destination rows, with 56 dp of top margin on the
        // destination, and puts btnSwap on the left, centered vertically over both.
        flOriginDestination = FrameLayout(context).apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        flOrigin,
                        layoutParamsFactory.linearLayoutParams(
                            LayoutParamsFactory.matchParent(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            rightMargin = dpToPx(16)
                            leftMargin = dpToPx(16)
                        }
                    )
                    addView(
                        flDestination,
                        layoutParamsFactory.linearLayoutParams(
                            LayoutParamsFactory.matchParent(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = dpToPx(56)
                            rightMargin = dpToPx(16)
                            leftMargin = dpToPx(16)
                        }
                    )
                },
                layoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                )
            )
            addView(
                btnSwap,
                layoutParamsFactory.create(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent(),
                    Gravity.CENTER_VERTICAL or Gravity.LEFT
                ).apply {
                    topMargin = dpToPx(8)
                    bottomMargin = dpToPx(8)
                    leftMargin = dpToPx(16)
                }
            )
        }

        // Rows are added in this order: trip type, cities, departure date, return date, passenger
        // title, adult, child, infant, submit.
        llScrollViewContainer
            .addView(
                flOriginDestination,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                )
            )
        llScrollViewContainer
            .addView(
                flDepartureDate,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    topMargin = dpToPx(24)
                    rightMargin = dpToPx(16)
                    leftMargin = dpToPx(16)
                }
            )

        llScrollViewContainer
            .addView(
                flReturnDate,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    topMargin = dpToPx(24)
                    rightMargin = dpToPx(16)
                    leftMargin = dpToPx(16)
                }
            )

        llScrollViewContainer
            .addView(
                tvPassengersTitle,
                layoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                ).apply {
                    topMargin = dpToPx(24)
                    rightMargin = dpToPx(16)
                    leftMargin = dpToPx(16)
                }
            )
        llScrollViewContainer
            .addView(
                passengerCountViewAdult,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(16)
                    leftMargin = dpToPx(8)
                    rightMargin = dpToPx(8)
                }
            )
        llScrollViewContainer
            .addView(
                passengerCountViewChild,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = dpToPx(8)
                    rightMargin = dpToPx(8)
                }
            )
        llScrollViewContainer
            .addView(
                passengerCountViewInfant,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = dpToPx(8)
                    rightMargin = dpToPx(8)
                }
            )
        llScrollViewContainer
            .addView(
                btnSubmit,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(32)
                    // 16 dp converted by hand from display density; at density 2.0 this gives 32
                    // px.
                    val horizontalMargin =
                        (16 * llScrollViewContainer.context.resources.displayMetrics.density).toInt()
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                }
            )

        scrollView.addView(
            llScrollViewContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Zero width and height in a ConstraintLayout mean match constraints, so the four connects
        // below stretch the ScrollView to the root's edges.
        flRootLayout.addView(scrollView, ConstraintLayout.LayoutParams(0, 0))

        ConstraintSet().apply {
            clone(flRootLayout)
            connect(
                scrollView.id,
                ConstraintSet.LEFT,
                flRootLayout.id,
                ConstraintSet.LEFT,
                0
            )
            connect(
                scrollView.id,
                ConstraintSet.TOP,
                flRootLayout.id,
                ConstraintSet.TOP,
                0
            )
            connect(
                scrollView.id,
                ConstraintSet.RIGHT,
                flRootLayout.id,
                ConstraintSet.RIGHT,
                0
            )
            connect(
                scrollView.id,
                ConstraintSet.BOTTOM,
                flRootLayout.id,
                ConstraintSet.BOTTOM,
                0
            )
        }.applyTo(flRootLayout)

        // The root asks for focus before it is returned; btnSubmit is asked for focus later, from
        // onViewCreated and onResume.
        flRootLayout.requestFocus()

        return flRootLayout
    }
}
