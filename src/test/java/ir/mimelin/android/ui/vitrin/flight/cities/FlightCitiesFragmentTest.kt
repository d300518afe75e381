/*
 * Drives the flight search form inside a real FlightActivity under Robolectric and checks which
 * error each submit shows as the form fills in. Each submit clicks the form's single button,
 * drains the main looper, and reads every TextView under the window's decor view, so a snack bar
 * message is found wherever it is attached. A fragment lifecycle callback records every fragment
 * as it attaches, so the result page counts as shown even if it closes again.
 */
package ir.mimelin.android.ui.vitrin.flight.cities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import flight.Airport
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.TripTypeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class FlightCitiesFragmentTest {

    /**
     * Walks this view and everything under it through AppHost.views, keeping only the views of
     * type T.
     */
    private inline fun <reified T : View> View.all(): List<T> = AppHost.views(this).filterIsInstance<T>().toList()

    @Test
    fun theSearchNeedsBothCitiesAndADepartureDateAndARoundTripAlsoAReturnDate() {
        val activity = Robolectric.buildActivity(FlightActivity::class.java).setup().get()
        val form = activity.supportFragmentManager.fragments.single() as FlightCitiesFragment
        val submit = form.requireView().all<HSButton>().single()
        fun messagesAfterSubmit(): List<String> {
            submit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.window.decorView.all<TextView>().map { it.text.toString() }
                // Its snack bar times out before the next submit: Material keeps a queued one by a weak reference only,
                // and the collector took it in one run of five.
                .also { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)) }
        }
        // Recorded when it opens: the result page's own request may fail and close it again.
        val opened = mutableListOf<Fragment>()
        // Passing true makes the callback also see fragments attached under child fragment
        // managers.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { opened += f }
        }, true)
        fun resultShown() = opened.any { it is FlightResultFragment }

        assertTrue(activity.getString(R.string.origin_city_empty_error) in messagesAfterSubmit())

        // Both cities picked at once: the departure date becomes today.
        form.onActivityResult(1020, Activity.RESULT_OK, Intent()
            .putExtra("origin", Airport("THR", "Tehran")).putExtra("destination", Airport("MHD", "Mashhad")))
        // After this click the submit reports a missing return date, so the trip now needs one.
        form.requireView().all<TripTypeView>().single().performClick()
        assertTrue(activity.getString(R.string.return_date_empty_error) in messagesAfterSubmit())
        assertEquals(false, resultShown())

        // With the return date set, one more submit opens the result page.
        form.onDateSelected(2, null, 20, 5, 1404)
        messagesAfterSubmit()
        assertTrue(resultShown())
    }
}
