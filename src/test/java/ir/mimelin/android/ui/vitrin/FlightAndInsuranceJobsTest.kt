package ir.mimelin.android.ui.vitrin

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import calendar.DateSelectionBase
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The flight and car-insurance jobs, from the main screen's "Trip" and "Insurance" tiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlightAndInsuranceJobsTest : WithStandInBackend() {

    private val host = AppHost(backend)

    @Test
    fun ticketRefundStartsFromTheUsersTickets() {
        host.signIn()
        host.tap("Trip")
        host.tap("استرداد بلیط")
        host.run(1000)
        assertEquals(RefundActivity::class.java, host.activity.javaClass)
        // No ticket could be bought here (payments are refused), so the refund's first step has none to offer.
        assertTrue(host.visibleText().toString(), "بلیطی برای استرداد ندارید" in host.visibleText())
    }

    @Test
    fun flightSearchListsTheFlightsOfTheRouteAndDate() {
        searchFlight()
        host.tap("ivArrow")
        // The one flight the backend found for the airports and the date picked (today, the picker's first date).
        val today = DateSelectionBase()
        val departure = String.format(Locale.US, "%d-%02d-%02d 08:00", today.year, today.month, today.day)
        assertTrue(host.visibleText().toString(), host.visibleText().containsAll(listOf("Tehran", "Mashhad", departure)))
    }

    @Test
    fun passengerFormGivesThePassengerToTheBooking() {
        searchFlight()
        host.tap("Buy flight")
        host.tap("بزرگسال: تکمیل اطلاعات مسافر")
        fill("Name (Persian)", "علی")
        fill("Last name (Persian)", "رضایی")
        fill("National code", "0012345679")
        tapField("Birth date")
        host.tap(host.activity.getString(android.R.string.ok))
        host.tap("ثبت اطلاعات")
        assertTrue(host.visibleText().toString(), "بزرگسال: علی رضایی" in host.visibleText())
    }

    @Test
    fun carBodyWizardAsksForTheCarOfTheServersList() {
        host.signIn()
        host.tap("Insurance")
        host.tap("بیمه بدنه")
        host.run(1000)
        host.tap("شروع")
        host.tap("Peugeot")
        host.tap("206")
        host.tap("Personal")
        // A car from two years back goes on to its value; this year and last year would ask for the month first.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2
        host.tap("$year - ${year - 621}")
        val nav = (host.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host) as NavHostFragment
        assertEquals(R.id.carValueFragment, nav.navController.currentDestination?.id)
    }

    /** From the main screen to the flights found from Tehran to Mashhad today. */
    private fun searchFlight() {
        host.signIn()
        host.tap("Trip")
        host.tap("رزرو بلیط")
        pickAirport("شهر مبدا", "Tehran")
        pickAirport("شهر مقصد", "Mashhad")
        tapField("تاریخ رفت")
        host.tap(host.activity.getString(android.R.string.ok))
        host.tap("جستجو")
        host.run(1000)
    }

    /** Types [text] into the form's field titled [title]. */
    private fun fill(title: String, text: String) {
        host.type(generateSequence(host.find(title)) { it.parent as? View }.firstNotNullOf { host.views(it).firstOrNull { v -> v is EditText } } as EditText, text)
    }

    /** Taps the select button of the form's field titled [title]. */
    private fun tapField(title: String) {
        host.tap(generateSequence(host.find(title)) { it.parent as? View }.firstNotNullOf { host.views(it).firstOrNull { v -> v is Button } })
    }

    /** Picks the airport the search finds for [name] on the cities screen the field [title] opens. */
    private fun pickAirport(title: String, name: String) {
        tapField(title)
        host.type(host.views(host.activity.window.decorView).first { it is EditText } as EditText, name)
        host.run(1000)
        host.tap("$name Airport")
    }
}
