/*
 * The charity screens' answers for the stand-in backend (StandInBackend.kt): one charity category, the
 * charities of a page (one on the first page, made from the category asked for) and a charity's products
 * (one, named from the charity). A donation is a payment and is refused centrally (transaction/goodwill/...).
 * The bank cards need nothing here: they are kept on the device, and IBANs go to user/bank/iban.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The charity requests: null where the request isn't one. */
fun StandInBackend.cardsAndCharityAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val type = request.text("productType") ?: "charity"
    return when {
        request.path == "shop/categories" && type == "charity" ->
            ok(JsonArray().apply { add(obj("categoryId" to "c1", "title" to "Charity category c1", "productType" to type)) })
        request.path == "shop/basedOnTag" && type == "charity" -> ok(JsonArray().apply {
            val category = request.text("categoryId") ?: "all"
            if (request.text("page") == "0") {
                if (request.text("componentType") == "product") add(product("$category-p1", type))
                else add(obj("shopId" to "$category-1", "title" to "Charity $category-1", "productType" to type))
            }
        })
        request.path == "shop/products" && type == "charity" && request.text("page") == "0" ->
            ok(JsonArray().apply { add(product("${request.text("id")}-p1", type)) })
        else -> null
    }
}

private fun StandInBackend.product(id: String, type: String) =
    obj("productId" to id, "title" to "Product $id", "productType" to type, "price" to 50000, "basePrice" to 50000, "discountedPrice" to 50000)
