package ir.mimelin.android.ui.shop

import androidx.recyclerview.widget.RecyclerView
import backend.shopCarts
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The shop's jobs, from the main screen's "Shop" action to the shop page (the showcase's second page). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopJobsTest : WithStandInBackend() {

    /** Signs in, scrolls the main page down to its shop actions and taps "Shop". */
    private fun openShop(phone: String): AppHost = AppHost(backend).apply {
        signIn(phone)
        views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { (it.adapter?.itemCount ?: 0) > 2 }
            .forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        run()
        tap(activity.getString(R.string.shop))
        run(1500)
    }

    @Test
    fun aProductOnTheShopPageOpensItsPageAndBuyingItPutsItInTheCart() {
        val host = openShop("09121110001")
        host.tap("Product p1")
        host.run(2000)
        assertEquals(ShopActivity::class.java, host.started.last())
        assertTrue(host.visibleText().contains("Product p1"))
        host.tap(host.activity.getString(R.string.buy))
        host.run(1500)
        assertEquals(1, shopCarts.getValue("09121110001").single().asJsonObject["count"].asInt)
    }

    @Test
    fun aStoreOnTheShopPageOpensItsPageWithItsProducts() {
        val host = openShop("09121110002")
        host.tap("Store s1")
        host.run(2000)
        assertEquals(ShopActivity::class.java, host.started.last())
        assertEquals("Store s1", host.visibleText().first())
        assertTrue(host.visibleText().any { it.startsWith("Product s1") })
    }

    @Test
    fun aSectionHeaderListsTheProductsOfItsTag() {
        val host = openShop("09121110003")
        host.tap("Offers")
        host.run(2000)
        assertTrue(host.visibleText().contains("Product offers-1"))
    }
}
