/*
 * Opens the charity activity and navigates its nav host to the store fragment with a Store titled
 * "Charity". It then checks that the submit button's enabled state follows the typed free amount.
 * The cases 199/200 bound the low end and 99999/100000 the high end; empty and eleven-digit inputs
 * stay disabled.
 */
package ir.mimelin.android.ui.vitrin.charities.charityStore

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CharityStoreFragmentTest {

    @Test
    fun aFreeDonationIsAllowedFrom200UpToButNotIncluding100000() {
        val activity = Robolectric.buildActivity(BaseCharityActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.charity_nav_host) as NavHostFragment
        host.navController.navigate(R.id.charityStoreFragment, bundleOf("store" to Store(title = "Charity")))
        // Idling lets the navigation finish, so the primary navigation fragment is the store
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val store = host.childFragmentManager.primaryNavigationFragment as CharityStoreFragment

        for ((amount, allowed) in listOf("199" to false, "200" to true, "99999" to true, "100000" to false, "" to false, "12345678901" to false)) {
            store.binding.searchInput.setText(amount)
            // No looper idle follows setText, so the button state must update as soon as the text
            // changes.
            assertEquals("amount '$amount'", allowed, store.binding.submitButton.isEnabled)
        }
    }
}
