package ir.mimelin.android.ui.vitrin

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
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
}
