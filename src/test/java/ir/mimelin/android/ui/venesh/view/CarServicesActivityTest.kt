/*
 * Checks CarServicesActivity started with destination "negativesStore". It must open the
 * accidents-score destination as the NegativeScore service type, hosting an InquireFragment. That
 * fragment's field keeps at most eleven characters and enables its button only when non-empty.
 * open builds the activity with string extras and idles the main looper so navigation settles.
 * inquiry reaches the fragment through the nav host's child fragment manager, where the shown
 * destination is the primary navigation fragment.
 */
package ir.mimelin.android.ui.venesh.view

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.InquireFragment
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarServicesActivityTest {

    private fun open(vararg extras: Pair<String, String>): CarServicesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarServicesActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(CarServicesActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The cast throws if the current screen is not an InquireFragment, so this also checks which
     * destination is shown.
     */
    private fun CarServicesActivity.inquiry(): InquireFragment =
        (supportFragmentManager.findFragmentById(R.id.carServicesNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as InquireFragment

    @Test
    fun theNegativeScoreExtraOpensALicenceInquiryOfAtMostElevenDigitsAndBackLeadsToTheServices() {
        val screen = open("destination" to "negativesStore")
        assertEquals(R.id.accidentsScore, screen.navController.currentDestination?.id)
        assertEquals(CarServiceType.NegativeScore, screen.carServiceType)
        val form = screen.inquiry().layout
        assertFalse(form.btn.isEnabled)
        // Fifteen digits are typed and the first eleven are kept: 123456789012345 becomes
        // 12345678901.
        form.etCar.setText("123456789012345")
        assertEquals("12345678901", form.etCar.text)
        assertTrue(form.btn.isEnabled)
        form.etCar.setText("")
        assertFalse(form.btn.isEnabled)

        // Back goes from the inquiry to the services destination within the same activity. The
        // looper is idled so the navigation completes.
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.services, screen.navController.currentDestination?.id)

        // A "data" extra prefills the field, which alone is enough to enable the button.
        val prefilled = open("destination" to "negativesStore", "data" to "0012345678").inquiry().layout
        assertEquals("0012345678", prefilled.etCar.text)
        assertTrue(prefilled.btn.isEnabled)
    }
}
