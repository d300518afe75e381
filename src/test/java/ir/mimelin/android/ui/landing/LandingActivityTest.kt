/*
 * Checks where the launcher sends a user once onboarding has been seen. Each call to next builds a
 * fresh LandingActivity from the package's launch intent, asks its presenter to decide, and
 * returns the class name of the activity it started. The data manager is shared application state,
 * so the second call sees the onboarding flag from the first step plus the guest login mode set
 * after it.
 */
package ir.mimelin.android.ui.landing

import app.view.ext.LoginMode
import ir.mimelin.android.Base
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's branches that the job tests don't take (a first run and a signed-in user are theirs). */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    private fun next(): String? {
        val app = RuntimeEnvironment.getApplication()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        landing.mPresenter.decideNextActivity()
        // The shadow returns null when nothing was started, and the component read then throws, so
        // a presenter that starts nothing fails the test here.
        return shadowOf(landing).nextStartedActivity.component?.className
    }

    @Test
    fun afterOnboardingASignedOutUserIsSentToSignInAndAGuestToTheMainScreen() {
        val data = (RuntimeEnvironment.getApplication() as Base).dataManager
        // No login mode has been set yet, so this first check covers a signed-out user.
        data.setOnboardingShown(true)
        assertEquals(AuthActivity::class.java.name, next())
        data.setLoginMode(LoginMode.LOGGED_IN_MODE_GUEST)
        assertEquals(MainActivity::class.java.name, next())
    }
}
