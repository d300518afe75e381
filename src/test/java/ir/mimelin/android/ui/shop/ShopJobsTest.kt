/*
 * Shop journeys run through AppHost against the backend object of WithStandInBackend. openShop
 * signs in, scrolls the main page to its shop action and opens the shop. From there, tests open
 * the offers listing, a product, the cart, checkout, the wish list or a store. The product, store,
 * city and section data come from backend.catalogue, so the tests carry no literal titles. Each
 * test uses its own phone and checks the shown text against backend state: carts, users, wish
 * lists and transactions.
 */
package ir.mimelin.android.ui.shop

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.view.MainActivity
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
        scroll(activity.getString(R.string.shop))
        tap(activity.getString(R.string.shop))
        run(1500)
    }

    /**
     * The first shown Button with exactly this text; first throws NoSuchElementException when
     * there is none.
     */
    private fun AppHost.button(text: String) = views(activity.window.decorView).filterIsInstance<Button>().first { it.isShown && it.text == text }

    /**
     * A getter, so the catalogue is filtered again on each read. Tags are split on commas and
     * matched whole, so a tag that only contains "offers" is not counted.
     */
    private val offers get() = backend.catalogue.products.filter { "offers" in it["tags"].asString.split(',') }

    @Test
    fun aProductFromAListingShowsItsSpecificationsAndTwoBoughtAreInTheCartWithTheirTotal() {
        val host = openShop("09121110001")
        // showcaseSections pairs a tag with its shown title; tapping the offers title opens that
        // section's listing.
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        // A product that has specifications, so there is one to look for on its page.
        val product = offers.first { it.has("specifications") }
        host.tap(product["title"].asString)
        host.run(2000)
        val specification = product["specifications"].asJsonArray.first().asJsonObject["title"].asString
        assertTrue(host.visibleText().toString(), host.visibleText().contains(specification))
        host.tap(host.activity.getString(R.string.buy))
        host.run(1500)
        host.tap(host.button("1")) // the count button opens the counter
        host.tap(host.button("+"))
        host.run(3000)
        // The backend cart for this phone must hold a single line whose count is 2.
        assertEquals(2, backend.shopCarts.getValue("09121110001").single().asJsonObject["count"].asInt)
        host.tap(host.activity.getString(R.string.cart_product_add_text))
        host.run(1500)
        // Catalogue prices are rials: doubled and then divided by 10 gives toman, e.g. 150000
        // gives 30000. Multiplying first keeps odd rial amounts right, e.g. 15 gives 3, not 2.
        val total = PriceFormatter.format(product["price"].asLong * 2 / 10) + " " + host.activity.getString(R.string.toman)
        assertTrue(host.visibleText().toString(), host.visibleText().contains(total))
        // Back on the shop page, the product's card counts the two in the cart.
        repeat(5) { if (host.activity !is MainActivity) host.back() }
        host.run(1500)
        val card = host.find(product["title"].asString)!!.parent as ViewGroup
        // The count is read by position, the second child of the card's fourth child, so it is
        // tied to the card's layout.
        assertEquals("2", ((card.getChildAt(3) as ViewGroup).getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun aCartIsCheckedOutByCourierAtAChosenHourToAnAddressAddedAtCheckoutThenByPostAndEachOrderOpensItsOwnDetailsInMyPurchases() {
        val host = openShop("09121110005")
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        val product = offers.first()
        host.tap(product["title"].asString)
        host.run(2000)
        // One price on its page and in the cart: the catalogue's rial price in toman.
        val price = PriceFormatter.format(product["price"].asLong / 10)
        assertTrue(host.visibleText().toString(), host.visibleText().any { it.startsWith(price) })
        host.tap(host.activity.getString(R.string.buy))
        host.run(1500)
        host.tap(host.activity.getString(R.string.cart_product_add_text))
        host.run(1500)
        assertTrue(host.visibleText().toString(), "$price ${host.activity.getString(R.string.toman)}" in host.visibleText())
        host.tap(product["store"].asJsonObject["title"].asString)
        host.tap(host.button(host.activity.getString(R.string.confirm)))
        host.run(1500)
        host.tap("انتخاب")
        host.run(1500)
        val province = backend.catalogue.cities.first()
        // The last town of the first province is the one picked on the address form below.
        val town = province["towns"].asJsonArray.last().asJsonObject
        host.tap(host.activity.getString(R.string.province))
        host.tap(province["name"].asString)
        host.tap(town["name"].asString)
        host.type(host.activity.getString(R.string.address_title), "خانه")
        host.type(host.activity.getString(R.string.address), "خیابان ولیعصر پلاک ۱")
        host.type(host.activity.getString(R.string.postal_code), "1234567890")
        host.tap("ذخیره آدرس")
        host.run(2000)
        host.scroll(host.activity.getString(R.string.courier))
        host.tap(host.activity.getString(R.string.courier))
        // The last shown radio button is taken as the delivery hour; its tag is what the backend
        // must record as deliveryPeriod.
        val hour = host.views(host.activity.window.decorView).filterIsInstance<android.widget.RadioButton>().last { it.isShown }
        host.scroll(hour.text.toString())
        host.tap(hour)
        host.type(host.activity.getString(R.string.name_and_lastname), "Ali Rezaei")
        host.type(host.activity.getString(R.string.phone_number), "09121112233")
        host.tap(host.button(host.activity.getString(R.string.buy)))
        host.run(1500)
        val user = backend.user("09121110005")!!
        // cartExtraInfo holds the checkout's choices; the only saved address is the one added
        // during checkout, so its id must be the one sent.
        assertEquals(listOf("courier", hour.tag, user["addresses"].asJsonArray.single().asJsonObject["addressId"].asString, "Ali Rezaei", "09121112233"),
            listOf("deliveryMethod", "deliveryPeriod", "addressId", "name", "phone").map { user["cartExtraInfo"].asJsonObject[it].asString })
        // The payment page's goods price, and the address the order is sent to.
        assertTrue(host.visibleText().toString(), host.visibleText().any { it.startsWith(price) })
        val sentTo = listOf("این سفارش به آدرس  ${province["name"].asString}، ${town["name"].asString}، خیابان ولیعصر پلاک ۱  ارسال می\u200cگردد.")
        assertEquals(sentTo, host.visibleText().filter { it.startsWith("این سفارش به آدرس") })
        host.tap(host.button(host.activity.getString(R.string.send)))
        host.run(1500)
        val transaction = backend.transactions(user).single().asJsonObject
        // Polls up to 20 times, 500 ms apart, so up to 10 s, until the transaction's description
        // is shown.
        repeat(20) { if (transaction["persianDescription"].asString !in host.visibleText()) host.run(500) }
        // The backend records the full rial price under the kind "shop", not the toman figure
        // shown.
        assertEquals("shop" to product["price"].asLong, transaction["kind"].asString to transaction["price"].asLong)
        assertTrue(host.visibleText().toString(), transaction["persianDescription"].asString in host.visibleText())

        // Back in the app later, a second order from the store, by post to the address saved.
        fun AppHost.openShopAgain() {
            // launch brings the app up again, and the 3 s let its start finish before the shop
            // action is scrolled to.
            launch()
            run(3000)
            scroll(activity.getString(R.string.shop))
            tap(activity.getString(R.string.shop))
            run(1500)
        }
        host.openShopAgain()
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        host.tap(product["title"].asString)
        host.run(2000)
        host.tap(host.activity.getString(R.string.cart_product_add_text))
        host.run(1500)
        host.tap(product["store"].asJsonObject["title"].asString)
        host.tap(host.button(host.activity.getString(R.string.confirm)))
        host.run(1500)
        // The form comes filled with the last checkout's details; this one goes by post.
        host.scroll(host.activity.getString(R.string.postal_delivery))
        host.tap(host.activity.getString(R.string.postal_delivery))
        host.type(host.activity.getString(R.string.name_and_lastname), "Sara Ahmadi")
        host.type(host.activity.getString(R.string.phone_number), "09121114455")
        host.tap(host.button(host.activity.getString(R.string.buy)))
        host.run(1500)
        // The same address line as before: the post order goes to the address saved at the first
        // checkout.
        assertEquals(sentTo, host.visibleText().filter { it.startsWith("این سفارش به آدرس") })
        host.tap(host.button(host.activity.getString(R.string.send)))
        host.run(1500)

        // Both orders are listed under my purchases, their prices read beside "تومان" (right to left, after the order code),
        // and each opens its own details: its shipping state, its shipping method, as the checkout named it, and the address, whole.
        host.openShopAgain()
        host.tap(host.activity.getString(R.string.all_categories))
        host.run(2000)
        // zip pairs the transactions with methods in list order, so the backend must list the
        // courier order first and the post order second.
        val codes = backend.transactions(user).map { it.asJsonObject["orderCode"].asString }
        for ((code, method) in codes.zip(listOf(R.string.courier, R.string.postal_delivery))) {
            val row = host.visibleText().first { code in it }
            val columns = columns(row)
            // The price is taken as the text after the row's last "·". Its drawn column must be
            // left of the order code's, so the price is read after the code, right to left.
            assertTrue(row, columns[row.indexOf(row.substringAfterLast("·").trim())] < columns[row.indexOf(code)])
            host.tap(row)
            host.run(1500)
            // Each order's details must show the waiting-for-shipping state, its own method and
            // the whole address.
            val shown = listOf(R.string.waitingForShipping, method).map { host.activity.getString(it) } + "${province["name"].asString}، ${town["name"].asString}، خیابان ولیعصر پلاک ۱"
            assertTrue(host.visibleText().toString(), host.visibleText().containsAll(shown))
            host.back()
            host.run(1000)
        }
    }

    /** The column, from the left, where each of [text]'s characters is drawn, [text] laid out as a right-to-left paragraph. */
    private fun columns(text: String): List<Int> {
        // The paragraph defaults to right-to-left; only a first strong left-to-right character
        // makes it left-to-right.
        val bidi = java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT)
        // Holds logical indices 0..n-1, which reorderVisually permutes in place.
        val order = Array<Any>(text.length) { it }
        // Given each character's embedding level, the indices are put into display order, left to
        // right.
        java.text.Bidi.reorderVisually(ByteArray(text.length) { bidi.getLevelAt(it).toByte() }, 0, order, 0, text.length)
        // A character's column is where its index landed; for two Arabic letters at level 1 the
        // order becomes [1, 0], so character 0 is drawn in column 1.
        return text.indices.map { order.indexOf(it) }
    }

    @Test
    fun aProductHeartedOnItsPageIsListedInTheWishList() {
        val host = openShop("09121110004")
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        val product = offers.first()
        host.tap(product["title"].asString)
        host.run(2000)
        // The toolbar's two icons, laid out in reverse: the heart, then share.
        val icons = host.views(host.activity.window.decorView).filterIsInstance<MaterialButton>()
            .filter { it.isShown && it.icon != null && it.text.isNullOrEmpty() }.groupBy { it.parent }.values.first { it.size == 2 }
        host.tap(icons.first())
        host.run(1500)
        // The backend wish list must hold exactly one entry, with this product's id.
        assertEquals(product["productId"], backend.user("09121110004")!!["wishlist"].asJsonArray.single().asJsonObject["id"])
        host.back()
        // Two backs leave the product page and the listing for the shop page.
        host.back()
        host.tap(host.activity.getString(R.string.all_categories))
        host.run(1500)
        host.tap(host.activity.getString(R.string.wish_list))
        host.run(1500)
        assertTrue(host.visibleText().toString(), host.visibleText().contains(product["title"].asString))
    }

    @Test
    fun aStoreOnTheShopPageOpensItsPageWithItsProducts() {
        val host = openShop("09121110002")
        // The first store in the catalogue whose productType is "shop".
        val store = backend.catalogue.stores.first { it["productType"].asString == "shop" }
        // The stores are the shop page's last row.
        host.scroll(store["title"].asString)
        host.tap(store["title"].asString)
        host.run(2000)
        assertEquals(ShopActivity::class.java, host.started.last())
        // The store page shows the store's title as its first text.
        assertEquals(store["title"].asString, host.visibleText().first())
        // Products belong to the store when their store's shopId matches, and every one of them
        // must be listed.
        val products = backend.catalogue.products.filter { it["store"].asJsonObject["shopId"] == store["shopId"] }
        assertTrue(host.visibleText().toString(), products.all { host.visibleText().contains(it["title"].asString) })
    }

    @Test
    fun aSectionHeaderListsTheProductsOfItsTag() {
        val host = openShop("09121110003")
        host.tap(backend.catalogue.showcaseSections.first { it.first == "offers" }.second)
        host.run(2000)
        // Every product tagged offers must be on the listing, not only the first.
        assertTrue(host.visibleText().toString(), offers.all { host.visibleText().contains(it["title"].asString) })
    }
}
