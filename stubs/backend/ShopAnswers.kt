/*
 * The shop's answers for the stand-in backend (StandInBackend.kt): a shop page with one product and
 * one store, a product or store named from the id asked for, a tag's listing, and the user's cart
 * kept in memory (what is added is returned). Paying the cart is refused centrally (transaction/shop/carts).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/** Each user's cart (by phone number): the products added and their counts. */
val shopCarts = ConcurrentHashMap<String, JsonArray>()

/** The shop's requests: null where the request isn't the shop's. */
fun StandInBackend.shopAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    return when {
        path == "shop/showcase" -> ok(obj("items" to JsonArray().apply {
            add(obj("type" to "product", "data" to obj("header" to obj("title" to "Offers"), "query" to "offers",
                "products" to JsonArray().apply { add(product("p1")) })))
            add(obj("type" to "shop", "data" to obj("items" to JsonArray().apply { add(store("s1")) })))
        }))
        path.startsWith("shop/moreInfo/") -> request.text("id").let { id ->
            if (request.lastSegment == "product") ok(obj("product" to product(id ?: "")))
            else ok(obj("store" to store(id ?: "")))
        }
        path == "shop/carts" && user == null -> refuse(401, "Sign in first")
        path == "shop/carts" -> shopCarts.getOrPut(request.phone!!) { JsonArray() }.let { items -> synchronized(items) {
            if (request.method == "PUT") {
                val id = request.text("itemId") ?: return refuse(400, "An item is needed")
                val item = items.firstOrNull { it.asJsonObject["productId"].asString == id }?.asJsonObject
                    ?: obj("productId" to id, "title" to "Product $id", "count" to 0).also { items.add(it) }
                item.addProperty("count", item["count"].asInt + if (request.text("selected") == "false") -1 else 1)
                if (item["count"].asInt <= 0) items.remove(item)
            }
            ok(cart(items))
        } }
        path == "shop/products" || path == "shop/basedOnTag" -> (request.text("id") ?: request.text("tag")).let { id ->
            ok(JsonArray().apply { if (request.text("page") == "0") add(product("$id-1")) })
        }
        path == "shop/categories" || path == "shop/sortConfig" -> ok(JsonArray())
        else -> null
    }
}

/** A product for [id], priced 100,000 rials, from store s1. */
private fun StandInBackend.product(id: String) = obj("productId" to id, "title" to "Product $id", "price" to 100000,
    "basePrice" to 100000, "discountedPrice" to 100000, "hasPostalDelivery" to true, "store" to store("s1"))

private fun StandInBackend.store(id: String) = obj("shopId" to id, "title" to "Store $id")

/** The cart answer for [items]: one cart of store s1 holding them, with its sums. */
private fun StandInBackend.cart(items: JsonArray): JsonObject {
    val total = items.sumOf { it.asJsonObject["count"].asLong } * 100000
    val products = JsonArray().apply { items.forEach { add(product(it.asJsonObject["productId"].asString).apply { add("selectedCount", it.asJsonObject["count"]) }) } }
    val carts = JsonArray().apply {
        if (items.size() > 0) add(obj("cartId" to "cart-s1", "shopId" to "s1", "shopTitle" to "Store s1", "items" to products, "hasDelivery" to true,
            "availableDeliveryMethods" to obj("isAvailable" to true, "postal" to obj("isAvailable" to true, "price" to 0))))
    }
    return obj("items" to items, "carts" to carts, "priceSummary" to obj("discountValue" to 0, "goodsDiscount" to 0, "earning" to 0),
        "itemData" to obj("shippingFee" to 0, "payable" to total))
}
