/*
 * Checks the change-password and saved-phone forms' own rules, using activities built directly
 * under Robolectric. A MockWebServer shared by the class answers every request with
 * {"success":true}. Its URL is handed to the app through system properties before any test starts.
 * The tests read the recorded requests to see what a submit sent. The saved-phone form is reached
 * by navigating the InformationActivity nav host, and its save button is read case by case.
 */
package ir.mimelin.android.ui.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import ee.PhoneInfoNavArgs
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.widget.CustomEditText
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    companion object {
        /** Set before the app starts: its first request (the handshake) builds the public client. */
        private val server = MockWebServer()

        @BeforeClass @JvmStatic
        fun start() {
            server.dispatcher = object : Dispatcher() {
                // Every path gets the same success body, so only the recorded requests tell one
                // submit from another.
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"success":true}""")
            }
            server.start()
            // server.url("/api/") carries the /api/ path, so a call to auth/password/change is
            // recorded as /api/auth/password/change.
            System.setProperty("mimelin.baseUrl", server.url("/api/").toString())
            System.setProperty("mimelin.buildType", "local")
        }

        @AfterClass @JvmStatic
        fun stop() {
            // The properties are cleared after the server stops, so later test classes in the same
            // JVM don't read a dead address.
            server.shutdown()
            System.clearProperty("mimelin.baseUrl")
            System.clearProperty("mimelin.buildType")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextAuthRequest() =
        generateSequence { server.takeRequest(10, TimeUnit.SECONDS) }.first { "/auth/" in it.path!! }

    private fun changePassword(extras: Intent.() -> Unit = {}): ChangePasswordActivity {
        // extras runs on the intent before the activity is built, so PASSWORD_IS_SET has to be set
        // through it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity::class.java).apply(extras)
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
    }

    /**
     * All three fields are set on every submit, so each call overwrites the last one's values;
     * idle runs posted main-thread work before the caller asserts.
     */
    private fun ChangePasswordActivity.submit(current: String, new: String, repeat: String) {
        findViewById<EditText>(R.id.etCurrentPass).setText(current)
        findViewById<EditText>(R.id.etNewPass).setText(new)
        findViewById<EditText>(R.id.etNewPassRepeat).setText(repeat)
        findViewById<View>(R.id.btnSubmit).performClick()
        idle()
    }

    @Test
    fun aNewPasswordMustBeTypedTwiceAlikeAndTheOldOneIsAskedOnlyWhenOneIsSet() {
        (RuntimeEnvironment.getApplication() as Base).dataManager.savePhone("09121234567")

        val change = changePassword()
        // Without the extra, the current password is required, so leaving it empty gives the
        // required-field error and sends nothing.
        change.submit("", "new-pass2", "new-pass2")
        assertEquals(change.getString(R.string.this_feild_required), change.findViewById<EditText>(R.id.etCurrentPass).error)
        change.submit("old-pass", "new-pass2", "new-pass1")
        assertEquals(change.getString(R.string.passwords_not_match), change.findViewById<EditText>(R.id.etNewPassRepeat).error)
        change.submit("old-pass", "new-pass1", "new-pass1")
        val changed = nextAuthRequest()
        assertEquals("/api/auth/password/change", changed.path)
        // The body is compared as a set of pairs, so the order of its fields doesn't matter.
        assertEquals(setOf("oldpass=old-pass", "password=new-pass1"), changed.body.readUtf8().split("&").toSet())

        // No password yet: the old one is not asked for, and the first press asks for an SMS code.
        val set = changePassword { putExtra(ChangePasswordActivity.PASSWORD_IS_SET, false) }
        set.submit("", "new-pass1", "new-pass1")
        val code = nextAuthRequest()
        assertEquals("/api/v2/auth/otp", code.path)
        // Only the phone is sent at this step; the new password is not part of the code request.
        assertEquals("phone=09121234567", code.body.readUtf8())

        // The close icon of the top bar leaves the screen.
        AppHost.views(set.findViewById(R.id.mToolbar)).filterIsInstance<ImageView>().single().performClick()
        assertTrue(set.isFinishing)
    }

    @Test
    fun aSavedPhoneCanBeSavedOnlyAsAFullMobileNumberWithAName() {
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        // Idling first lets the nav host attach its graph before navigate is called on it.
        idle()
        val host = info.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // Opens the add form directly, in SAVE mode, through its generated nav args.
        host.navController.navigate(R.id.addPhoneInfo, PhoneInfoNavArgs(PhoneInfoNavArgs.SAVE).toBundle())
        idle()
        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The first two CustomEditText views are the phone and the name; save is the Button whose
        // text matches the save string.
        val (phone, name) = AppHost.views(form).filterIsInstance<CustomEditText>().toList()
        val save = AppHost.views(form).filterIsInstance<Button>().single { it.text == info.getString(R.string.save) }

        // An 11-digit mobile number with a one-letter name keeps save off, and a two-letter name
        // turns it on. Dropping the number to 10 digits turns save off again.
        for ((number, owner, enabled) in listOf(
            Triple("09121234567", "A", false), Triple("09121234567", "Al", true),
            Triple("0912123456", "Al", false))) {
            phone.setText(number)
            name.setText(owner)
            // The message names the case, number then owner.
            assertEquals("$number / $owner", enabled, save.isEnabled)
        }
    }
}
