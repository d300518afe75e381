package ir.mimelin.android.ui.shop

import androidx.recyclerview.widget.RecyclerView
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

    private val offers get() = backend.catalogue.products.filter { "offers" in it["tags"].asString.split(',') }

    @Test
    fun aProductOnTheShopPageOpensItsPageAndBuyingItPutsItInTheCart() {
        val host = openShop("09121110001")
        val product = offers.first()
        host.tap(product["title"].asString)
        host.run(2000)
        assertEquals(ShopActivity::class.java, host.started.last())
        assertTrue(host.visibleText().contains(product["title"].asString))
        host.tap(host.activity.getString(R.string.buy))
        host.run(1500)
        val item = backend.shopCarts.getValue("09121110001").single().asJsonObject
        assertEquals(product["productId"].asString to 1, item["productId"].asString to item["count"].asInt)
    }

    @Test
    fun aStoreOnTheShopPageOpensItsPageWithItsProducts() {
        val host = openShop("09121110002")
        val store = backend.catalogue.stores.first { it["productType"].asString == "shop" }
        // The stores are the shop page's last row.
        host.views(host.activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
        host.run()
        host.tap(store["title"].asString)
        host.run(2000)
        assertEquals(ShopActivity::class.java, host.started.last())
        assertEquals(store["title"].asString, host.visibleText().first())
        val products = backend.catalogue.products.filter { it["store"].asJsonObject["shopId"] == store["shopId"] }
        assertTrue(host.visibleText().toString(), products.all { host.visibleText().contains(it["title"].asString) })
    }

    @Test
    fun aSectionHeaderListsTheProductsOfItsTag() {
        val host = openShop("09121110003")
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        assertTrue(host.visibleText().toString(), offers.all { host.visibleText().contains(it["title"].asString) })
    }
}
