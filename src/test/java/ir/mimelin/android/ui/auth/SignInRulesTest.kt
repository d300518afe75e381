/*
 * Tests the sign-in navigation rules on AuthActivity directly, without a backend. Each test feeds
 * PreRegisterFragment hand-built PreRegisterResponse answers, then checks which navigation
 * destination follows and which controls are enabled. Each navigation is followed by idling the
 * main looper so it completes before the next check. popBackStack returns to the phone step so the
 * same fragment can be given another answer.
 */
package ir.mimelin.android.ui.auth

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.auth.verify.view.CodeInputView
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {

    /**
     * Runs everything queued on the main looper that is due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The sign-in screen as the app starts it, on its phone-entry step. */
    private fun signIn(): NavHostFragment {
        // setup() takes the activity to resumed. The idle then lets the nav host show its start
        // destination.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        idle()
        // single() fails if the activity holds no NavHostFragment or more than one.
        return auth.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
    }

    /**
     * The fragment currently shown by the nav host.
     */
    private val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!
    /**
     * The id of the current destination, compared below with R.id values.
     */
    private val NavHostFragment.at: Int get() = navController.currentDestination!!.id

    /**
     * Every flag defaults to false, so each test sets only the ones its case needs.
     */
    private fun answer(registered: Boolean = false, blocked: Boolean = false, password: Boolean = false,
                       needsPhoneSubmit: Boolean = false, referId: String = "") = PreRegisterResponse(
        PreRegisterResponse.Data(isRegistered = registered, isBlocked = blocked, hasPassword = password,
            needsPhoneSubmit = needsPhoneSubmit, referId = referId))

    /**
     * Matches the full text of any TextView under this view exactly.
     */
    private fun View.shows(text: String): Boolean = AppHost.views(this).any { it is TextView && it.text.toString() == text }

    @Test
    fun thePhoneStepActsOnlyOnElevenDigitsAndStopsABlockedUserBeforeThePassword() {
        val host = signIn()
        val phone = host.screen as PreRegisterFragment
        val field = phone.requireView().findViewById<CustomEditText>(R.id.edtPhone)
        val buttons = listOf<View>(phone.requireView().findViewById(R.id.btnSubmit), phone.requireView().findViewById(R.id.btnRegister))
        // Ten, eleven and twelve digits are tried, and only exactly eleven enable both submit and
        // register.
        for ((typed, enabled) in listOf("0912123456" to false, "09121234567" to true, "091212345678" to false)) {
            field.setText(typed)
            assertEquals(typed, listOf(enabled, enabled), buttons.map { it.isEnabled })
        }

        // A blocked user who has a password goes to the login destination, which shows the blocked
        // notice, rather than to the password step.
        phone.onPreRegisterResult(answer(registered = true, blocked = true, password = true), "09121234567")
        idle()
        assertEquals(R.id.loginFragment, host.at)
        assertTrue(phone.requireActivity().window.decorView.shows(phone.getString(R.string.user_blocked_info)))

        // An unblocked registered user with a password goes to the password step, which receives
        // the phone as its phoneNumber argument.
        phone.onPreRegisterResult(answer(registered = true, password = true, needsPhoneSubmit = true), "09121234567")
        idle()
        assertEquals(R.id.enterPasswordFragment, host.at)
        assertEquals("09121234567", host.navController.currentBackStackEntry!!.arguments!!.getString("phoneNumber"))

        host.navController.popBackStack()
        idle()
        // Back on the phone step, a user who is not registered and needs a phone submit goes to
        // the invitation-code step.
        phone.onPreRegisterResult(answer(needsPhoneSubmit = true), "09121234567")
        idle()
        assertEquals(R.id.authReferIdFragment, host.at)
    }

    @Test
    fun anInvitationCodeNeedsFiveCharactersUnlessGivenAndTheSmsCodeMustHaveFiveDigits() {
        val host = signIn()
        val phone = host.screen as PreRegisterFragment
        phone.onPreRegisterResult(answer(needsPhoneSubmit = true), "09121234567")
        idle()
        // A var because the field is looked up again after the next navigation replaces the
        // fragment.
        var code = host.screen.requireView().findViewById<CustomEditText>(R.id.edtReferId)
        val next = host.screen.requireView().findViewById<View>(R.id.btnContinue)
        // Four characters keep continue disabled, and five enable it.
        code.setText("ABCD")
        assertFalse(next.isEnabled)
        code.setText("ABCDE")
        assertTrue(next.isEnabled)

        host.navController.popBackStack()
        idle()
        // When the answer carries a refer id, the field arrives filled with it and cannot be
        // edited.
        phone.onPreRegisterResult(answer(needsPhoneSubmit = true, referId = "FRIEND7"), "09121234567")
        idle()
        code = host.screen.requireView().findViewById(R.id.edtReferId)
        assertEquals("FRIEND7", code.text)
        assertFalse(code.isEnabled)

        // Navigates straight to the code step, with the phoneNumber argument it reads.
        host.navController.navigate(R.id.verifyFragment, bundleOf("phoneNumber" to "09121234567"))
        idle()
        val verify = host.screen
        // Four digits are one short of the five required, so submitting must bring up the warning.
        verify.requireView().findViewById<CodeInputView>(R.id.etCode).setText("1234")
        verify.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        // A bar still shown by an earlier test leaves first (its exit takes time; the bars' manager is process-wide).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(verify.requireActivity().window.decorView.shows(verify.getString(R.string.warning)))
    }
}
