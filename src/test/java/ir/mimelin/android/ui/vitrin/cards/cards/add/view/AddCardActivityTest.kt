/*
 * Drives AddCardActivity, opened for the user's own card, through several submits that each change
 * one input, checking the error shown under the card field. The submits use a 12-digit number,
 * then a 16-digit number that gets the unknown-card error, then a one-digit month, and finally a
 * two-digit month. Only the last submit finishes the activity with RESULT_OK and a DebitCard in
 * the result intent.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class AddCardActivityTest {

    /**
     * True only if some visible TextView in this view's own subtree has exactly the given text, so
     * the error must be drawn inside the card field.
     */
    private fun View.shows(text: String): Boolean = AppHost.views(this).any { it is TextView && it.visibility == View.VISIBLE && it.text.toString() == text }

    @Test
    fun anOwnCardNeeds16DigitsAKnownBankAndATwoDigitMonthAndYearBeforeItIsSaved() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddCardActivity::class.java)
            .putExtra("owns_the_card", true)
        val activity = Robolectric.buildActivity(AddCardActivity::class.java, intent).setup().get()
        fun field(id: Int) = activity.findViewById<CustomEditText>(id)
        val card = field(R.id.etCard)
        val submit = activity.findViewById<View>(R.id.btnSubmit)
        field(R.id.etOwnerName).setText("Ali Rezaei")

        card.setText("603799123456")
        submit.performClick()
        assertTrue(card.shows(activity.getString(R.string.add_card_invalid_card_number)))

        card.setText("1111111234567890")
        submit.performClick()
        assertTrue(card.shows(activity.getString(R.string.add_card_error_unknown)))

        // A valid 16-digit number with month "3" and year "05" still shows the expiry error and
        // leaves the activity open.
        card.setText("6037991234567890")
        field(R.id.etExpireMonth).setText("3")
        field(R.id.etExpireYear).setText("05")
        submit.performClick()
        assertTrue(card.shows(activity.getString(R.string.add_card_error_expire_date)))
        assertFalse(activity.isFinishing)

        field(R.id.etExpireMonth).setText("03")
        submit.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.getSerializableExtra("param_object") as DebitCard
        // For the 603799 number the bank key comes back as "melli", and month and year keep their
        // two-digit form "03" and "05".
        assertEquals(listOf("melli", "6037991234567890", "03", "05", true),
            listOf(saved.bankName, saved.cardNumber, saved.expMonth, saved.expYear, saved.ownsTheCard))
    }
}
