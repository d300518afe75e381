package ir.mimelin.android.ui.shop.fragments.product

import android.view.View
import android.view.ViewGroup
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

@RunWith(RobolectricTestRunner::class)
class BuyBottomViewTest {

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun aCountMultipliesTheUnitPricesButASpecialFieldProductIsBoughtWithoutACount() {
        val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }
        val bought = ArrayList<Boolean>()

        val plain = BuyBottomView(ctx, { bought += it }, {})
        plain.setValue(40000, 50000, 20, 1, hasSpecialField = false, hasDelivery = true)
        plain.setProductNumber(2, false)
        plain.setProductNumber(3, false)
        val texts = plain.all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.startsWith("120,000") } && "150,000" in texts)
        assertEquals(View.VISIBLE, plain.all().filterIsInstance<Button>().single { it.text == "3" }.visibility)

        val special = BuyBottomView(ctx, { bought += it }, {})
        special.setValue(40000, 50000, 0, 1, hasSpecialField = true, hasDelivery = true)
        val buy = special.all().filterIsInstance<Button>().single { it.text == ctx.getString(R.string.pre_order) }
        buy.performClick()
        special.setProductNumber(1, false)
        assertEquals(listOf(true), bought)
        assertEquals(View.GONE, special.all().filterIsInstance<AddProductCount>().single().visibility)
        assertEquals(ctx.getString(R.string.special_buy), buy.text)
        assertEquals(0, special.number)
    }
}
