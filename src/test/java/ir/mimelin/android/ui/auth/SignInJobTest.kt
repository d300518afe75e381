/*
 * Follows a first-run sign-in from launch to the main tabs, and the path that changes the number
 * after a resend, through AppHost and the backend that WithStandInBackend supplies.
 */
package ir.mimelin.android.ui.auth

import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.WithStandInBackend

@RunWith(RobolectricTestRunner::class)
class SignInJobTest : WithStandInBackend() {

    @Test
    fun aFirstRunShowsOnboardingThenSignsInWithTheSmsCodeAndOpensTheMainTabs() {
        val host = AppHost(backend)
        // Signing in with a number the app has not seen goes through every first-run screen, and
        // AppHost records each one in started.
        host.signIn("09121234567")

        val steps = listOf(LandingActivity::class.java, OnBoardingActivity::class.java, AuthActivity::class.java, MainActivity::class.java)
        // Comparing the exact list also shows that no screen was started twice.
        assertEquals(steps, host.started)
        val tabs = host.views(host.activity.window.decorView).filterIsInstance<BottomNavigationView>().single()
        // Five bottom tabs, with the showcase tab selected on arrival.
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.showcaseFragment, tabs.selectedItemId)
    }

    @Test
    fun theNumberCanBeChangedRightAfterTheCodeIsSentAgain() {
        val host = AppHost(backend)
        host.enterPhone("09121234568")
        // The resend is offered once the three-minute countdown has run out.
        host.run(181_000)
        host.tap("btnResendSMS")
        host.run(1000)
        // Changing the number after a resend stays in AuthActivity and returns to its phone field.
        host.tap("tvChangePhone")
        host.run(3500)
        assertEquals(AuthActivity::class.java, host.activity.javaClass)
        assertTrue(host.find("edtPhone")!!.isShown)
    }
}
