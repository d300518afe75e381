/*
 * Checks the source bank list in CardsListActivity, tapping list rows with real touch events. The
 * continue button is enabled only while exactly one enabled bank is selected.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import transfer.BankData.Bank

@RunWith(RobolectricTestRunner::class)
class SelectSourceBankFragmentTest {

    private fun <T : View> View.all(type: Class<T>): List<T> = AppHost.views(this).filterIsInstance(type).toList()

    /**
     * Sends a down and an up touch at the centre of the row shown for position. The main looper is
     * drained first so the list has laid out. A row that is off screen makes findViewByPosition
     * return null, and the !! then throws.
     */
    private fun RecyclerView.tap(position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val child = layoutManager!!.findViewByPosition(position)!!
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun oneEnabledBankAtATimeEnablesContinue() {
        val activity = Robolectric.buildActivity(CardsListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SelectSourceBankFragment>().single()
        val rv = fragment.requireView().all(RecyclerView::class.java).single()
        // The continue button comes last, after the disclaimer's icon button.
        val next = fragment.requireView().all(MaterialButton::class.java).last()
        val banks = listOf(
            Bank(id = "1", type = "internal", bankName = "A"),
            Bank(id = "2", type = "parsianmpg", bankName = "B"),
            Bank(id = "3", type = "internal", bankName = "C", isDisabled = true),
        )
        fragment.showBanks(banks, null)

        // Row 2 is the disabled bank, so tapping it selects nothing.
        rv.tap(2)
        assertFalse(next.isEnabled)
        rv.tap(0)
        assertTrue(next.isEnabled)
        // Tapping another bank moves the selection, so only B stays selected.
        rv.tap(1)
        assertEquals(listOf(false, true), banks.take(2).map { it.isSelected })
        // A second tap on the selected bank clears it, which disables continue again.
        rv.tap(1)
        assertFalse(next.isEnabled)
    }
}
