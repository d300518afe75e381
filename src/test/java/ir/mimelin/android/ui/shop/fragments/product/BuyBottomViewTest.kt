/*
 * Checks the product page's bottom buy bar in two cases. For a plain product, the shown totals are
 * the unit prices times the count. For a product with the special field, the count control is
 * hidden, the count stays 0, and tapping the buy button reports true once to the first callback.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.view.View
import android.widget.Button
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.widget.AddProductCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class BuyBottomViewTest {

    @Test
    fun aCountMultipliesTheUnitPricesButASpecialFieldProductIsBoughtWithoutACount() {
        val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }
        val bought = ArrayList<Boolean>()

        val plain = BuyBottomView(ctx, { bought += it }, {})
        // 40,000 and 50,000 are the prices multiplied by the count. At count 3 they show as
        // 120,000 and 150,000; the first may begin a longer text, so it is matched with
        // startsWith.
        plain.setValue(40000, 50000, 20, 1, hasSpecialField = false, hasDelivery = true)
        // Setting 2 and then 3 checks that the totals follow the last count set, not the sum of
        // both.
        plain.setProductNumber(2, false)
        plain.setProductNumber(3, false)
        val texts = AppHost.views(plain).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.any { it.startsWith("120,000") } && "150,000" in texts)
        assertEquals(View.VISIBLE, AppHost.views(plain).filterIsInstance<Button>().single { it.text == "3" }.visibility)

        val special = BuyBottomView(ctx, { bought += it }, {})
        special.setValue(40000, 50000, 0, 1, hasSpecialField = true, hasDelivery = true)
        val buy = AppHost.views(special).filterIsInstance<Button>().single { it.text == ctx.getString(R.string.pre_order) }
        buy.performClick()
        // Even after a count is set, the count stays 0 and only the one tap was reported.
        special.setProductNumber(1, false)
        assertEquals(listOf(true), bought)
        assertEquals(View.GONE, AppHost.views(special).filterIsInstance<AddProductCount>().single().visibility)
        // By the end, the same button reads the special-buy text instead of the pre-order text it
        // was found by.
        assertEquals(ctx.getString(R.string.special_buy), buy.text)
        assertEquals(0, special.number)
    }
}
