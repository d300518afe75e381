package ir.mimelin.android.ui.landing

import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @Test
    fun theLauncherIsInjectedThroughTheAppGraphAndSendsAFirstRunToOnboarding() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()

        landing.mPresenter.decideNextActivity()

        val next = shadowOf(landing).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
    }
}
