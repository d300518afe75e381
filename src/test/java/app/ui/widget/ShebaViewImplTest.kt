/*
 * Checks the withdrawal limit in ShebaViewImpl. It presses the private pay button with an amount
 * one over the shown total and then one equal to it, and records what the setOnItemEdit callback
 * receives.
 */
package app.ui.widget

import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import models.IbanItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShebaViewImplTest {

    private fun <T> ShebaViewImpl.field(name: String): T =
        ShebaViewImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun aWithdrawalMayEqualTheBalanceButNotExceedIt() {
        val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }
        val sheet = ShebaViewImpl(ctx)
        // An IBAN is selected up front, so the two clicks below differ only in their amount.
        sheet.mSelectedIban = IbanItem(iban = "IR000000000000000000000001")
        // 50000 is the total that the typed amount is compared against.
        sheet.showTotalAmount("50000", R.color.colorError)
        val paid = mutableListOf<String>()
        sheet.setOnItemEdit { _, amount -> paid += amount }
        val amount = sheet.field<CustomEditText>("amountInput")
        val pay = sheet.field<View>("payButton")

        // One rial over the total must not reach the callback.
        amount.setText("50001")
        pay.performClick()
        assertEquals(emptyList<String>(), paid)

        // An amount equal to the total is allowed and is passed on exactly as typed.
        amount.setText("50000")
        pay.performClick()
        assertEquals(listOf("50000"), paid)
    }
}
