/*
 * Shows balances on either side of 10,000 on WithdrawalActivity and checks that the
 * not-enough-credit text appears only below that amount. Only the texts currently on screen are
 * read.
 */
package ir.mimelin.android.ui.wallet.withdrawal.view

import android.view.View
import android.widget.TextView
import ir.mimelin.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class WithdrawalActivityTest {

    /**
     * Only TextViews that are shown count, so a warning view that is present but hidden does not
     * match.
     */
    private fun View.shownTexts(): List<String> = AppHost.views(this).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

    @Test
    fun aBalanceUnderTenThousandTomanIsFlaggedAsNotEnoughCredit() {
        val screen = Robolectric.buildActivity(WithdrawalActivity::class.java).setup().get()
        val root = screen.window.decorView
        val warning = screen.getString(R.string.not_enough_credit)

        screen.showBalance(10000)
        assertFalse(warning in root.shownTexts())
        assertTrue(root.shownTexts().any { it.startsWith("10,000") })

        // 9,999 is one under the limit, so the warning appears while the amount is still shown
        // grouped.
        screen.showBalance(9999)
        assertTrue(warning in root.shownTexts())
        assertTrue(root.shownTexts().any { it.startsWith("9,999") })
    }
}
