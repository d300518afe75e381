/*
 * Checks the bill summary of CheckoutFooterView. The view exposes only showBillsSummary, so the
 * test reads its private priceText and submitButton through reflection.
 */
package app.ui.widget

import android.view.View
import android.widget.TextView
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CheckoutFooterViewTest {

    /**
     * Reads a private field by name. A renamed field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private fun <T> CheckoutFooterView.field(name: String): T =
        CheckoutFooterView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun theBillsTotalIsShownInTomanAndPayIsEnabledOnlyWithBills() {
        // The theme is set on the application so the view's themed attributes resolve when it
        // inflates.
        val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }
        val footer = CheckoutFooterView(ctx)
        val price = footer.field<TextView>("priceText")
        val submit = footer.field<View>("submitButton")

        // 450000 shows as "45,000" plus the toman label, so the amount is divided by ten before
        // grouping. The count of 3 does not appear in the price text.
        footer.showBillsSummary(3, 450000)
        assertEquals("45,000 " + ctx.getString(R.string.toman), price.text.toString())
        assertTrue(submit.isEnabled)

        // With zero bills the same call must disable the pay button again.
        footer.showBillsSummary(0, 0)
        assertFalse(submit.isEnabled)
    }
}
