package ir.mimelin.android.ui.auth

import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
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
        host.launch()
        host.run(3000)
        assertEquals(OnBoardingActivity::class.java, host.activity.javaClass)
        repeat(2) { host.tap(host.activity.getString(R.string.next)) }
        host.tap(host.activity.getString(R.string.click_hear_to_start))
        assertEquals(AuthActivity::class.java, host.activity.javaClass)

        host.type("edtPhone", "09121234567")
        host.tap("btnSubmit")
        host.run(1000)
        host.type("etCode", host.backend.sentCodes.getValue("09121234567"))
        host.run(1500)

        val main = host.activity as MainActivity
        val tabs = host.views(main.window.decorView).filterIsInstance<BottomNavigationView>().single()
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.showcaseFragment, tabs.selectedItemId)
    }
}
