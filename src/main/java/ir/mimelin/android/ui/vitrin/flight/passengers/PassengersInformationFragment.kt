/*
 * Collects details for each passenger of the chosen flight and then asks the presenter to book it.
 * The passenger lists live in the search info taken from the arguments, and the screen shows them
 * as one flat list. A tapped passenger goes to a details activity with a position. On its result,
 * the returned passenger is written back into the matching list at that position. Booking is
 * refused with a warning while any passenger lacks a first or family name.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.PassengerType
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import flight.FlightSearchInfo
import flight.NamedItem
import flights.Flight
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.TextRowAdapter
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import java.io.Serializable
import javax.inject.Inject
import passengers.PassengersInformationPresenter
import passengers.PassengersInformationView

/**
 * The passengers of the chosen flight (arguments "info" and "flight"): a tap on a passenger opens
 * its details form; once every passenger has a name, the booking opens its payment.
 */
@AndroidEntryPoint
class PassengersInformationFragment : Hilt_PassengersInformationFragment(), PassengersInformationView {

    /** What the passenger form needs of the flight: the flight, the passenger's type and age group. */
    data class InfoArgs(val flight: Flight?, val passengerType: String?, val ageGroup: String?) : Serializable

    @Inject
    lateinit var presenter: PassengersInformationPresenter<PassengersInformationView>

    /**
     * Read on first use; the arguments must have been set as newInstance does, or the cast fails.
     */
    private val info: FlightSearchInfo by lazy { requireArguments().getSerializable("info") as FlightSearchInfo }
    private val flight: Flight by lazy { requireArguments().getSerializable("flight") as Flight }

    /** Adults, then children, then infants: a row's position indexes this list. */
    private val passengers: List<NamedItem> get() = info.adults + info.children + info.infants

    /**
     * A row shows the type title and whichever Persian names are present; with neither name it
     * asks for the passenger's information instead.
     */
    private val adapter = TextRowAdapter<NamedItem>(
        text = { passenger ->
            val name = listOfNotNull(passenger.nameFa, passenger.familyNameFa).joinToString(" ")
            "${getString(typeTitle(passenger.passengerType))}: ${name.ifEmpty { getString(R.string.complete_passenger_information) }}"
        },
        onClick = { openPassenger(it) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@PassengersInformationFragment.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(MaterialButton(context).apply {
                setText(R.string.flight_book)
                setOnClickListener { book() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding, padding, padding)
            })
        }
    }

    override fun setUp(view: View) {
        presenter.attach(this)
        getBaseActivity()?.registerPresenter(presenter)
        // Rows come straight from the search info, with no presenter call.
        adapter.setItems(passengers)
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    private fun openPassenger(passenger: NamedItem) {
        // The form gets the passenger, the flight with the passenger's type, the age group (the
        // type when there is none) and a position it must send back as "position" for the result
        // to land.
        val intent = Intent(requireContext(), SelectInformationActivity::class.java)
            .putExtra("section", "flight")
            .putExtra("passenger", passenger)
            .putExtra("info", InfoArgs(flight, passenger.passengerType, passenger.ageGroup ?: passenger.passengerType))
            .putExtra("position", passengers.indexOf(passenger))
        startActivityForResult(intent, PASSENGER_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this screen's passenger request with an OK result counts; anything else, or a reply
        // without a passenger, is ignored.
        if (requestCode != PASSENGER_REQUEST || resultCode != Activity.RESULT_OK) return
        val passenger = data?.getSerializableExtra("passenger") as? NamedItem ?: return
        val position = data.getIntExtra("position", -1)
        // Maps the flat position to a list and an index in it. With 2 adults, 1 child and 1
        // infant: 0 and 1 are adults 0 and 1, 2 is child 0, and 3 is infant 0. A missing position
        // (-1), or 4 and above, is ignored.
        val list = when {
            position < 0 -> return
            position < info.adults.size -> info.adults to position
            position < info.adults.size + info.children.size -> info.children to position - info.adults.size
            position < passengers.size -> info.infants to position - info.adults.size - info.children.size
            else -> return
        }
        // Assigns into the search info's own list, so the next read of passengers, and a later
        // book, see the new passenger.
        list.first[list.second] = passenger
        adapter.setItems(passengers)
    }

    private fun book() {
        // A blank name counts as missing, so one unnamed infant is enough to stop the booking.
        if (passengers.any { it.nameFa.isNullOrBlank() || it.familyNameFa.isNullOrBlank() }) {
            showWarningResource(R.string.complete_passenger_information)
            return
        }
        presenter.book(flight, info)
    }

    /**
     * Any type other than child or infant, null included, is titled adult.
     */
    private fun typeTitle(type: String?): Int = when (type) {
        PassengerType.CHILD.value -> R.string.child_passenger
        PassengerType.INFANT.value -> R.string.infant_passenger
        else -> R.string.adult_passenger
    }

    companion object {
        private const val PASSENGER_REQUEST = 1031

        fun newInstance(info: FlightSearchInfo, flight: Flight) = PassengersInformationFragment().apply {
            arguments = Bundle().apply {
                putSerializable("info", info)
                putSerializable("flight", flight)
            }
        }
    }
}
