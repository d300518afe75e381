/*
 * Maps MainActivity's "position" intent extra to the selected bottom-navigation item. tabFor
 * starts the activity with the extra and drains the main looper. It then reads the selection from
 * the window's only BottomNavigationView. The first call runs before any login, so a request for
 * position 3 lands on the showcase. After a server login, several positions are checked in one
 * pass.
 */
package ir.mimelin.android.ui.main

import android.content.Intent
import android.os.Looper
import app.view.ext.LoginMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /** The tab MainActivity shows when started with the given "position" extra. */
    private fun tabFor(position: Int): Int {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("position", position)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the work posted to the main thread during setup, so a selection made there has
        // taken effect before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return AppHost.views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId
    }

    @Test
    fun thePositionExtraPicksTheTabAndAGuestIsKeptOnTheShowcase() {
        assertEquals(R.id.showcaseFragment, tabFor(3))

        (RuntimeEnvironment.getApplication() as Base).dataManager.onLogin(LoginMode.LOGGED_IN_MODE_SERVER, "tok-1", "ref-1", "Bearer")
        assertEquals(
            listOf(R.id.suggestFragment, R.id.ledgerFragment, R.id.showcaseFragment, R.id.myprofiletab, R.id.forceUpdateFragment, R.id.showcaseFragment),
            listOf(0, 1, 2, 3, 4, 9).map(::tabFor))
    }
}
