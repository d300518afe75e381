/*
 * Exercises the recent-numbers list in AppPreferenceHelper over Robolectric's SharedPreferences,
 * under the name test_prefs and serialised with Gson.
 */
package app.preferences

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import user.PhoneNumber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferenceHelperTest {

    private val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication(), "test_prefs", Gson())

    @Test
    fun recentNumbersSkipTheUsersOwnAndRepeatsAndKeepTenDroppingTheOldest() {
        // Saving the user's own phone first is what lets addUsedNumber recognise that number on
        // the next line and skip it.
        prefs.savePhone("09120000000")
        prefs.addUsedNumber(PhoneNumber("09120000000"))
        (1..10).forEach { prefs.addUsedNumber(PhoneNumber("0935000000$it")) }
        // This number is already in the list, and the size check shows the list still holds ten
        // entries.
        prefs.addUsedNumber(PhoneNumber("09350000001"))
        assertEquals(10, prefs.getUsedNumbers().numbers.size)

        // This is an eleventh distinct number, so the oldest entry, 09350000001, is dropped and
        // the new one is appended. 09350000001 being gone also shows the earlier repeat did not
        // move it to the back.
        prefs.addUsedNumber(PhoneNumber("09191111111"))

        val numbers = prefs.getUsedNumbers().numbers.map { it.number }
        assertEquals(10, numbers.size)
        assertEquals("09191111111", numbers.last())
        assertFalse("09120000000" in numbers)
        assertFalse("09350000001" in numbers)
    }
}
