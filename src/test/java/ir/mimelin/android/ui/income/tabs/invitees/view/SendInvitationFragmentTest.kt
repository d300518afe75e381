/*
 * Drives the invite screen under Robolectric in both of its modes and checks where the accept
 * button sends the invitation text. openWithIds builds InviteActivity with the sendSmsChecked
 * extra and finds the form inside the fragment's view. It checks that accept starts disabled, then
 * hands the fragment two invitees. The test then reads the intents the activity started through
 * its shadow. With "false" the contact picker gets the last invitee's refer id and the screen
 * finishes; with "true" a send chooser carries the text and the screen stays open.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.widget.FragmentSendInvitation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import user.InviteeModels

@RunWith(RobolectricTestRunner::class)
class SendInvitationFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The invitation screen in [smsMode], once the user's refer ids have arrived. */
    private fun openWithIds(smsMode: String): Pair<InviteActivity, FragmentSendInvitation> {
        val intent = Intent(app, InviteActivity::class.java).putExtra("sendSmsChecked", smsMode)
        val screen = Robolectric.buildActivity(InviteActivity::class.java, intent).setup().get()
        // single() fails the test if the activity holds any fragment besides the one
        // SendInvitationFragment.
        val fragment = screen.supportFragmentManager.fragments.single() as SendInvitationFragment
        // The form is found by position, as child 1 of the fragment's root, so reordering that
        // root's children breaks this cast.
        val form = (fragment.requireView() as ViewGroup).getChildAt(1) as FragmentSendInvitation
        assertFalse(form.btnAccept.isEnabled)
        // Of the two invitees, the second has id B2 and number 5; the assertions below expect
        // exactly those, so the screen uses the last entry of the list.
        fragment.showInvitees(arrayListOf(InviteeModels.Invitee("A1", 3), InviteeModels.Invitee("B2", 5)))
        return screen to form
    }

    @Test
    fun acceptInvitesContactsWithTheLastReferIdOrSharesTheTextBySms() {
        // The permission is granted on the shared application before either screen is built, so
        // the SMS half of the test also runs with it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)

        val (invite, form) = openWithIds("false")
        assertTrue(form.btnAccept.isEnabled)
        assertEquals(app.getString(R.string.send_invite_link, "5"), form.edtInvitation.text.toString())
        form.btnAccept.performClick()
        val picker = shadowOf(invite).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, picker.component?.className)
        assertEquals("B2", picker.getStringExtra("ID"))
        // The default passed is true, so reading false proves the extra was actually put on the
        // intent.
        assertEquals(false, picker.getBooleanExtra("SMS_CHECKED", true))
        assertEquals(form.edtInvitation.text.toString(), picker.getStringExtra("SMS_BODY"))
        assertTrue(invite.isFinishing)

        val (sms, smsForm) = openWithIds("true")
        assertEquals(app.getString(R.string.send_invite_message, "5"), smsForm.edtInvitation.text.toString())
        smsForm.btnAccept.performClick()
        val chooser = shadowOf(sms).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The String-only getParcelableExtra is deprecated on newer API levels; the suppression
        // only silences that warning.
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(smsForm.edtInvitation.text.toString(), shared.getStringExtra(Intent.EXTRA_TEXT))
        // Unlike the contact path, sharing by SMS leaves the invite screen open.
        assertFalse(sms.isFinishing)
    }
}
