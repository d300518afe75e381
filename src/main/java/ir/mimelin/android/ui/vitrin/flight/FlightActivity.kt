package ir.mimelin.android.ui.vitrin.flight

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import flight.FlightSearchInfo
import flights.Flight
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

/**
 * Flight reservation: the search form, then the flights found, then the passengers of the chosen
 * flight and its payment. Extra "extra_page_action" names the page to open; the search form
 * ("2") is the one page it opens at.
 */
@AndroidEntryPoint
class FlightActivity : Hilt_FlightActivity() {

    /** The search being put together; the pages share this one object. */
    private var searchInfo = FlightSearchInfo()

    private val containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable(KEY_INFO) as? FlightSearchInfo)?.let { searchInfo = it }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(Toolbar(this@FlightActivity).apply {
                setTitle(R.string.plane_ticket_reservation)
                setNavigationIcon(R.drawable.ic_nav_back)
                setNavigationOnClickListener { onBackPressed() }
            })
            addView(FrameLayout(this@FlightActivity).apply { id = containerId }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, FlightCitiesFragment.newInstance(searchInfo))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_INFO, searchInfo)
    }

    /** The search form was filled in: shows the flights found. */
    fun onSearchSubmitted() = open(FlightResultFragment.newInstance(searchInfo))

    /** A flight was chosen: asks for its passengers. */
    fun onFlightSelected(flight: Flight) = open(PassengersInformationFragment.newInstance(searchInfo, flight))

    /** Opens the next page over the current one, which keeps its state for the way back. */
    private fun open(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(containerId)?.let { transaction.hide(it) }
        transaction.add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val KEY_INFO = "flight_search_info"
    }
}
