/*
 * Opens the car value step of the insurance flow through the nav host and checks the value field's
 * rule. The next button stays disabled below 50,000,000. Once next is clicked, the value reaches
 * the view model without its group separators, and the flow moves on to the accessories step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarValueFragmentTest {

    @Test
    fun theCarValueMustBeAtLeastFiftyMillionAndIsKeptAsPlainDigits() {
        val activity = Robolectric.buildActivity(BimeBazaarActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host) as NavHostFragment
        host.navController.navigate(R.id.carValueFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The destination on screen is the nav host's primary navigation fragment, whose view
        // holds the field and the button.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val value = page.findViewById<EditText>(R.id.etValue)
        val next = page.findViewById<View>(R.id.btnNext)

        // 49,999,999 is one under the limit, and the field regroups its own text with commas as it
        // is set.
        value.setText("49999999")
        assertEquals("49,999,999", value.text.toString())
        assertFalse(next.isEnabled)

        value.setText("50000000")
        assertTrue(next.isEnabled)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The value is kept as plain digits, even though the field shows it grouped.
        assertEquals("50000000", activity.insuranceViewModel().carValue)
        assertEquals(R.id.carAccessoriesValueFragment, host.navController.currentDestination?.id)
    }
}
