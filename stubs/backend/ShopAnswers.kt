/*
 * The shop's and the charities' catalogue answers for the stand-in backend (StandInBackend.kt), computed from the
 * seeded catalogue (Catalogue.kt) by productType ("shop" unless asked): the showcase (a section per tag, the
 * categories, the stores), stores, categories, a category's stores and subcategories, products by store, category
 * or tag (a search filters by the text and category sent), the cities delivered to, and the user's cart, kept in
 * [StandInBackend.shopCarts]. Checking a cart out is a payment (StandInBackend.startPayment): its order is kept
 * and listed under shop/transactions/carts, unpaid.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar

/** The shop's requests: null where the request isn't the shop's. */
fun StandInBackend.shopAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    val type = request.text("productType") ?: "shop"
    val products = catalogue.products.filter { it["productType"].asString == type }
    return when {
        path == "shop/showcase" -> ok(obj("items" to JsonArray().apply {
            catalogue.showcaseSections.forEach { (tag, title) ->
                add(obj("type" to "product", "data" to obj("header" to obj("title" to title), "query" to tag,
                    "products" to array(products.filter { tag in it["tags"].asString.split(',') }))))
            }
            add(obj("type" to "category", "data" to obj("categories" to array(catalogue.categories.filter { it["productType"].asString == type }))))
            add(obj("type" to "shop", "data" to obj("items" to array(catalogue.stores.filter { it["productType"].asString == type }))))
        }))
        path.startsWith("shop/moreInfo/") -> request.text("id").orEmpty().let { id ->
            when (request.lastSegment) {
                "product" -> catalogue.product(id)?.let { ok(obj("product" to it)) }
                "category" -> catalogue.categories.firstOrNull { it["categoryId"].asString == id }?.let { ok(obj("category" to it)) }
                else -> catalogue.store(id)?.let { ok(obj("store" to it)) }
            } ?: refuse(404, "موردی با این شناسه پیدا نشد")
        }
        path == "shop/categories" -> ok(page(request, catalogue.categories.filter { it["productType"].asString == type }))
        path == "shop/stores" -> ok(page(request, catalogue.stores.filter { it["productType"].asString == type }))
        path.startsWith("shop/category/") -> catalogue.categories.firstOrNull { it["categoryId"].asString == request.lastSegment }?.let { category ->
            ok(obj("stores" to array(catalogue.stores.filter { it["categoryId"] == category["categoryId"] }),
                "subCategories" to (category["subCategories"] ?: JsonArray())))
        } ?: refuse(404, "دسته‌بندی پیدا نشد")
        path == "shop/cities" -> StandInBackend.Answer(200, obj("success" to true, "message" to "", "cities" to array(catalogue.cities)))
        path == "shop/sortConfig" -> ok(JsonArray().apply {
            add(obj("key" to "cheapest", "persian" to "ارزان‌ترین")); add(obj("key" to "expensive", "persian" to "گران‌ترین"))
        })
        // shop/products?type=shop|category&id=...: the products of a store or a category.
        path == "shop/products" -> request.text("id").orEmpty().let { id ->
            ok(page(request, products.filter { p ->
                when (request.text("type")) {
                    "category" -> p["categoryId"].asString == id || p["subCategoryId"]?.asString == id
                    else -> p["store"].asJsonObject["shopId"].asString == id
                }
            }))
        }
        // A tag's listing or a search: the stores or products whose tag, title or description holds the text sent.
        path == "shop/basedOnTag" -> {
            val text = request.text("tag").orEmpty()
            val category = request.text("categoryId")?.takeIf { it.isNotEmpty() }
            fun JsonObject.matches() = (category == null || this["categoryId"]?.asString == category || this["subCategoryId"]?.asString == category) &&
                (text.isEmpty() || listOf("tags", "title", "description").any { this[it]?.asString.orEmpty().contains(text) })
            if (request.text("componentType") == "product") ok(page(request, sorted(request, products.filter { it.matches() })))
            else ok(page(request, catalogue.stores.filter { it["productType"].asString == type && it.matches() }))
        }
        user == null && path.startsWith("shop/") -> refuse(401, "ابتدا وارد حساب کاربری خود شوید")
        path == "shop/carts" -> shopCarts.getOrPut(request.phone!!) { JsonArray() }.let { items -> synchronized(items) {
            when (request.method) {
                "PUT" -> {
                    val id = request.text("itemId") ?: return refuse(400, "کالا را انتخاب کنید")
                    val product = catalogue.product(id) ?: return refuse(404, "کالا پیدا نشد")
                    val item = items.firstOrNull { it.asJsonObject["productId"].asString == id }?.asJsonObject
                        ?: obj("productId" to id, "title" to product["title"], "count" to 0).also { items.add(it) }
                    item.addProperty("count", item["count"].asInt + if (request.text("selected") == "false") -1 else 1)
                    if (item["count"].asInt <= 0) items.remove(item)
                }
                "DELETE" -> items.removeAll { item ->
                    val id = request.text("deleteId")
                    item.asJsonObject["productId"].asString == id || cartId(item.asJsonObject["productId"].asString) == id
                }
            }
            // with the delivery details last sent, and the saved address they name
            ok(cart(items).apply { user!!.getAsJsonObject("cartExtraInfo")?.deepCopy()?.let { info ->
                add("deliveryInfo", info.apply { savedAddress(user, info)?.let { add("address", it) } })
            } })
        } }
        path == "shop/cart/extraInfoForAllCarts" && request.method == "PUT" -> synchronized(user!!) {
            user.add("cartExtraInfo", request.body.deepCopy())
            ok(obj())
        }
        path == "transaction/shop/carts" -> user?.let { checkout(request, it) } ?: refuse(401, "ابتدا وارد حساب کاربری خود شوید")
        path == "shop/transactions/carts" -> synchronized(user!!) {
            val orders = user.getAsJsonArray("orders") ?: JsonArray()
            val id = request.text("cartId") ?: return ok(array(orders.map { it.asJsonObject["item"].asJsonObject }.reversed()))
            orders.map { it.asJsonObject }.lastOrNull { it["item"].asJsonObject["cartId"].asString == id || it["item"].asJsonObject["orderId"].asString == id }
                ?.let { StandInBackend.Answer(200, obj("success" to true, "data" to it["item"], "result" to it["result"])) }
                ?: refuse(404, "سفارشی با این شناسه پیدا نشد")
        }
        else -> null
    }
}

private fun StandInBackend.array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

/** The page asked for (page from 0, of pageSize or numberInPage items). */
private fun StandInBackend.page(request: StandInBackend.Request, items: List<JsonObject>): JsonArray {
    val size = (request.text("pageSize") ?: request.text("numberInPage"))?.toIntOrNull() ?: 20
    val page = request.text("page")?.toIntOrNull() ?: 0
    return array(items.drop(page * size).take(size))
}

private fun sorted(request: StandInBackend.Request, items: List<JsonObject>) = when (request.text("sort")) {
    "cheapest" -> items.sortedBy { it["price"].asLong }
    "expensive" -> items.sortedByDescending { it["price"].asLong }
    else -> items
}

/** The user's saved address that the delivery details [info] name, a copy. */
private fun savedAddress(user: JsonObject, info: JsonObject) =
    user.getAsJsonArray("addresses")?.map { it.asJsonObject }?.firstOrNull { it["addressId"] == info["addressId"] }?.deepCopy()

private fun StandInBackend.cartId(productId: String) = "cart-" + catalogue.product(productId)!!["store"].asJsonObject["shopId"].asString

/** The cart answer for [items]: one cart per store, with the products' prices from the catalogue and the sums. */
private fun StandInBackend.cart(items: JsonArray): JsonObject {
    val products = items.map { it.asJsonObject }.map { item ->
        catalogue.product(item["productId"].asString)!!.deepCopy().apply { add("selectedCount", item["count"]) }
    }
    val carts = products.groupBy { it["store"].asJsonObject }.map { (store, items) ->
        obj("cartId" to "cart-${store["shopId"].asString}", "shopId" to store["shopId"], "shopTitle" to store["title"], "items" to array(items),
            "hasDelivery" to true, "hasSpecialFields" to items.any { it.has("specialFields") },
            "overallPackPriceRial" to items.sumOf { it["price"].asLong * it["selectedCount"].asLong }, "packNumber" to items.sumOf { it["selectedCount"].asInt },
            "availableDeliveryMethods" to obj("isAvailable" to true, "postal" to obj("isAvailable" to true, "price" to 0, "cities" to catalogue.towns.map { it["nameEn"] }),
                "courier" to obj("isAvailable" to true, "price" to 0, "hours" to courierHours())))
    }
    // The payment page reads the goods' price from discountValue; the discount is base less discounted price (toman), in rial.
    val goods = carts.sumOf { it["overallPackPriceRial"].asLong }
    val discount = products.sumOf { (it["basePrice"].asLong - it["discountedPrice"].asLong) * 10 * it["selectedCount"].asLong }
    return obj("items" to items, "carts" to array(carts), "priceSummary" to obj("discountValue" to goods, "goodsDiscount" to discount, "earning" to 0),
        "itemData" to obj("shippingFee" to 0, "payable" to goods - discount))
}

/** A courier delivers on the next three days, in the morning or the afternoon (Persian dates). */
private fun courierHours() = nextThreeDays().flatMap { (_, date) ->
    listOf("9 تا 13", "14 تا 18").map { "$it %d/%02d/%02d".format(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)) }
}

/** Checks the carts sent out: one payment for their sum; each cart's order is kept, under a cart id of its own, with the delivery details sent. */
private fun StandInBackend.checkout(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer = synchronized(user) {
    val ids = request.body.getAsJsonArray("cartIds")?.map { it.asString }.orEmpty()
    val carts = cart(shopCarts[request.phone!!] ?: JsonArray())["carts"].asJsonArray.map { it.asJsonObject }.filter { it["cartId"].asString in ids }
    if (carts.isEmpty()) return refuse(400, "سبد خرید خالی است")
    val answer = startPayment(user, "shop", carts.sumOf { it["overallPackPriceRial"].asLong }, "خرید از ${carts.joinToString("، ") { it["shopTitle"].asString }}")
    val id = answer.json.asJsonObject["details"].asJsonObject["authority"].asString
    val info = user.getAsJsonObject("cartExtraInfo") ?: JsonObject()
    val orders = user.getAsJsonArray("orders") ?: JsonArray().also { user.add("orders", it) }
    val address = savedAddress(user, info)
    carts.forEach { cart ->
        val price = cart["overallPackPriceRial"].asLong
        orders.add(obj(
            "item" to obj("cartId" to "${cart["cartId"].asString}-$id", "shopTitle" to cart["shopTitle"], "quantity" to cart["packNumber"],
                "issuedAt" to System.currentTimeMillis(), "orderId" to id, "trackingNumber" to id.take(8), "totalPayedPriceRial" to price),
            "result" to obj("buyer" to obj("fullName" to (info["name"] ?: user["name"] ?: ""), "userPhone" to (info["phone"] ?: request.phone)).apply { address?.let { add("address", it) } },
                "order" to obj("shortIdentifier" to id.take(8), "createdAt" to System.currentTimeMillis(), "paymentType" to "پرداخت نشده", "totalPrice" to price),
                "products" to cart["items"], "shipping" to obj("isSent" to false, "shippingMethod" to if (info["deliveryMethod"]?.asString == "courier") "پیک" else "ارسال پستی", "price" to 0),
                "description" to (info["description"] ?: ""))))
    }
    answer
}
