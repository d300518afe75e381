/*
 * Checks the purchases screen when it is started with order groups under "data" and a status key
 * under "category". The chip for that status starts checked and the list shows that group's carts.
 * Clicking another chip either lists that group's carts or hides the list and shows the
 * empty-state text. Views are gathered once from the window, and the main looper is idled after
 * each click so the chip's handling runs before the assertions.
 */
package ir.mimelin.android.ui.shop.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.shop.CartTransactionsItem
import api.shop.ShopOrderGroup
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class MyPurchasesActivityTest {

    @Test
    fun theRequestedStatusShowsItsOrdersAndAnotherChipShowsItsOwnOrItsEmptyMessage() {
        val orders = arrayListOf(
            ShopOrderGroup("processing", "Processing", 2, arrayListOf(CartTransactionsItem(cartId = "c1"), CartTransactionsItem(cartId = "c2"))),
            ShopOrderGroup("delivered", "Delivered", 0, arrayListOf()),
            ShopOrderGroup("sent", "Sent", 1, arrayListOf(CartTransactionsItem(cartId = "c3"))),
        )
        val intent = Intent().putExtra("data", orders).putExtra("category", "processing")
        val activity = Robolectric.buildActivity(MyPurchasesActivity::class.java, intent).setup().get()
        val views = AppHost.views(activity.window.decorView).toList()
        val list = views.filterIsInstance<RecyclerView>().single()
        val chips = views.filterIsInstance<Chip>()
        // This is a local function so the lookup runs when it is called, after the clicks. single
        // throws unless exactly one collected TextView holds the empty-orders text.
        fun empty() = views.filterIsInstance<TextView>().single { it.text == activity.getString(R.string.empty_orders_in_state) }

        // The chips follow the order of the groups in the extra, so only the first, for
        // "processing", starts checked.
        assertEquals(listOf(true, false, false), chips.map { it.isChecked })
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)

        // The "delivered" group has no carts, so its chip hides the list and shows the empty text.
        chips[1].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, list.visibility)
        assertTrue(empty().isShown)

        // Going from the empty group to one with a single cart, c3, must make the list visible
        // again.
        chips[2].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
