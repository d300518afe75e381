/*
 * End-to-end account journeys driven through AppHost against the backend object inherited from
 * WithStandInBackend. Each test signs a user in, taps through screens by visible text or view id,
 * and types SMS codes read from backend.sentCodes. It advances time with run, then checks the
 * screen shown and what the backend now holds. New passwords are checked by posting straight to
 * auth/login with post. Each test uses its own phone number, so codes, carts and users the backend
 * keys by phone do not mix between tests.
 */
package ir.mimelin.android.ui.profile

import android.widget.EditText
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.view.ForceUpdateActivity
import ir.mimelin.android.ui.main.view.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest : WithStandInBackend() {

    /** A form post to the stand-in backend, as another device would send it; the HTTP status. */
    private fun post(path: String, vararg form: Pair<String, String>): Int {
        // The path has no leading slash and is appended as is, so baseUrl must end with one.
        val connection = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Only values are URL-encoded, as UTF-8, and pairs are joined with &; ("otp", "12345") and
        // ("password", "a b") give "otp=12345&password=a+b".
        connection.outputStream.use { out -> out.write(form.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }.toByteArray()) }
        // Reading responseCode sends the request and waits for the reply; the body is never read.
        return connection.responseCode
    }

    /**
     * Only a status of exactly 200 counts as the backend taking the password.
     */
    private fun backendTakes(phone: String, password: String) = post("auth/login", "phone" to phone, "password" to password) == 200

    /** A user who signed up earlier (by SMS code) with a password. */
    private fun signedUpWithPassword(phone: String, password: String) {
        // This request makes the backend record a code in sentCodes; getValue on the next line
        // throws if no code was recorded, so the order of the two posts matters.
        post("v2/auth/otp", "phone" to phone)
        post("v2/auth/otp/login", "phone" to phone, "otp" to backend.sentCodes.getValue(phone), "password" to password)
    }

    /**
     * Only shown fields, in view-tree order, so the callers' destructuring depends on the order of
     * the form's fields.
     */
    private fun AppHost.fields() = views(activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.toList()

    @Test
    fun aFirstPasswordIsSetFromTheProfileWithAnSmsCode() {
        val host = AppHost(backend)
        host.signIn("09120000001")
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.change_password))
        host.type("etNewPass", "secret-77")
        host.type("etNewPassRepeat", "secret-77")
        // This user has no password yet, so the first submit leads to the SMS code step instead of
        // a direct change.
        host.tap("btnSubmit")
        host.type("etCode", backend.sentCodes.getValue("09120000001"))
        // Typing the code leads on without a further tap; the 1.5 s lets the request finish and
        // the screen close back to MainActivity.
        host.run(1500)

        assertTrue(host.activity is MainActivity)
        assertTrue(backendTakes("09120000001", "secret-77"))
    }

    @Test
    fun aShortSmsCodeIsRefusedAndTheRightOneThenSetsThePassword() {
        val host = AppHost(backend)
        host.signIn("09120000012")
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.change_password))
        host.type("etNewPass", "secret-77")
        host.type("etNewPassRepeat", "secret-77")
        host.tap("btnSubmit")
        // Four digits, one short of the five that the shown message requires.
        host.type("etCode", "1234")
        host.tap("btnSubmit")
        assertTrue(host.visibleText().contains(host.activity.getString(R.string.codeMustBeFiveDigits)))
        // The refused code leaves the screen on the code step, so the right code goes into the
        // same field.
        host.type("etCode", backend.sentCodes.getValue("09120000012"))
        host.run(1500)

        assertTrue(host.activity is MainActivity)
        assertTrue(backendTakes("09120000012", "secret-77"))
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCodeAndSignsIn() {
        signedUpWithPassword("09120000003", "secret-77")
        val host = AppHost(backend)
        // enterPhone stops after the phone step, leaving the password prompt with its
        // forgot-password link.
        host.enterPhone("09120000003")
        host.tap(host.activity.getString(R.string.forgot_password))
        host.type("etCode", backend.sentCodes.getValue("09120000003"))
        host.type("etPassword", "new-secret-8")
        host.tap("btnSubmit")
        host.run(1500)

        // The last started activity is checked here, not host.activity.
        assertEquals(MainActivity::class.java, host.started.last())
        assertTrue(backendTakes("09120000003", "new-secret-8"))
    }

    @Test
    fun aRegisteredUserSignsInWithThePasswordAndChangesIt() {
        signedUpWithPassword("09120000004", "secret-77")
        val host = AppHost(backend)
        host.enterPhone("09120000004")
        host.type("edtPassword", "secret-77")
        host.tap("btnSubmit")
        host.run(1500)
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.change_password))
        host.type("etCurrentPass", "secret-77")
        host.type("etNewPass", "new-secret-9")
        host.type("etNewPassRepeat", "new-secret-9")
        host.tap("btnSubmit")
        host.run(1000)

        assertTrue(host.activity is MainActivity)
        assertTrue(backendTakes("09120000004", "new-secret-9"))
        // The old password being refused proves the change replaced it.
        assertFalse(backendTakes("09120000004", "secret-77"))
    }

    @Test
    fun theProfileIsEditedAndTheNameIsShownBackOnTheProfileTab() {
        val host = AppHost(backend)
        host.signIn("09120000005")
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.edit_profile))
        host.type("etName", "Sara")
        host.tap("btnSubmit")
        host.run(3000)

        assertTrue(host.activity is MainActivity)
        assertTrue(host.visibleText().contains("Sara"))
    }

    @Test
    fun aProfileSavedWithoutABirthDateStillShowsNoBirthDate() {
        val host = AppHost(backend)
        host.signIn("09120000015")
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.edit_profile))
        // With no birth date the birthday row shows today.
        val today = calendar.PersianCalendar().persianLongDate
        assertTrue(host.visibleText().toString(), today in host.visibleText())
        host.type("etName", "Sara")
        host.tap("btnSubmit")
        host.run(3000)
        host.tap(host.activity.getString(R.string.edit_profile))
        // Saving with the birthday untouched must not store today in its place, so the edit screen
        // still shows today's date.
        assertTrue(host.visibleText().toString(), today in host.visibleText())
    }

    /** [phone]'s user goes from the profile's identity verification to its SMS code step. */
    private fun toTheIdentityCodeStep(phone: String): AppHost {
        val host = AppHost(backend)
        host.signIn(phone)
        host.tap(host.activity.getString(R.string.tab_profile))
        host.tap(host.activity.getString(R.string.identity_verification))
        host.run(1000)
        host.tap("btnStart")
        // Destructuring needs at least two shown fields; the first is taken as the national code,
        // the second as the birth date.
        val (nationalCode, birthDate) = host.fields()
        // A national code whose last digit checks the others, as the registry wants.
        host.type(nationalCode, "0012345679")
        // A solar calendar date, written year/month/day.
        host.type(birthDate, "1370/01/01")
        host.tap(host.activity.getString(R.string.confirm))
        return host
    }

    @Test
    fun identityIsVerifiedThroughTheSmsCodeStep() {
        val host = toTheIdentityCodeStep("09120000006")
        // The explanation is matched with its ** markers removed.
        assertTrue(host.visibleText().contains(host.activity.getString(R.string.verify_explain, "09120000006").replace("**", "")))
        host.type("etCode", backend.sentCodes.getValue("09120000006"))
        host.tap("btnSubmit")
        host.run(1500)

        assertTrue(host.visibleText().contains(host.activity.getString(R.string.label_verified)))
    }

    @Test
    fun leavingTheSmsCodeStepRightAfterAResendKeepsTheAppRunning() {
        val host = toTheIdentityCodeStep("09120000013")
        host.run(181_000) // the three-minute countdown runs out and offers a resend
        host.tap("btnResendSMS")
        // Going back straight after the resend, then running 3.5 s, lets any reply or timer from
        // the resend arrive after the code screen is gone.
        host.back()
        host.run(3500)

        // The confirm button shown again means the app is back on the earlier step, not crashed.
        assertTrue(host.visibleText().contains(host.activity.getString(R.string.confirm)))
    }

    @Test
    fun aSavedPhoneIsAddedFromMyInformationAndEdited() {
        val host = AppHost(backend)
        host.signIn("09120000007")
        host.scroll(host.activity.getString(R.string.my_info))
        host.tap(host.activity.getString(R.string.my_info))
        host.tap(host.activity.getString(R.string.my_phone_numbers))
        host.tap(host.activity.getString(R.string.add_phone_number))
        // On the add form the phone field comes first, then the owner.
        val (phone, owner) = host.fields()
        host.type(phone, "09121112233")
        host.type(owner, "Ali")
        // A typo that makes it no mobile number turns save off again.
        host.type(phone, "08121112233")
        // find returns null when no view shows that text, and !! then fails the test.
        assertFalse(host.find(host.activity.getString(R.string.save))!!.isEnabled)
        host.type(phone, "09121112233")
        host.tap(host.activity.getString(R.string.save))
        host.run(2000)
        assertTrue(host.activity is InformationActivity)
        // Saved entries are listed as the owner, two spaces, then the number.
        host.tap("Ali  09121112233")
        // On the edit form the second shown field is the owner's name.
        host.type(host.fields()[1], "Ali Rezaei")
        host.tap(host.activity.getString(R.string.edit))
        host.run(2000)

        assertTrue(host.visibleText().contains("Ali Rezaei  09121112233"))
    }

    @Test
    fun theMessagesTabListsTheChannels() {
        val host = AppHost(backend)
        host.signIn("09120000008")
        host.tap(host.activity.getString(R.string.tab_messages))
        host.run(1500)

        // The first channel of the catalogue stands for the list.
        assertTrue(host.visibleText().contains(backend.catalogue.channels.first().title))
    }

    @Test
    fun aBuildNoLongerServedOpensTheForceUpdateScreen() {
        // The catalogue is shared with later tests in the class, so the two build numbers are
        // saved here and restored in finally even if the test fails.
        val (latest, minimum) = backend.catalogue.latestBuild to backend.catalogue.minimumBuild
        backend.catalogue.latestBuild = latest + 1
        // With the minimum raised past the old latest, no build the catalogue accepted before is
        // still served.
        backend.catalogue.minimumBuild = latest + 1
        try {
            val host = AppHost(backend)
            host.signIn("09120000011")
            host.run(1500)
            assertEquals(ForceUpdateActivity::class.java, host.activity.javaClass)
        } finally {
            backend.catalogue.latestBuild = latest
            backend.catalogue.minimumBuild = minimum
        }
    }
}
