/*
 * The stand-in backend's catalogues (StandInBackend.kt): what a real server would hold and serve to every
 * user, several entries each, seeded here when the backend starts. The area answers beside this file
 * compute their answers from these and the request.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject

class Catalogue {

    // ---- bills, top-up and internet packages, banks, charities, shop ----

    private val json = Gson()

    /** Rows of a catalogue, as JSON objects (null values left out). */
    private fun rows(vararg rows: Map<String, Any?>): List<JsonObject> = rows.map { json.toJsonTree(it).asJsonObject }

    /** The bank gateways a payment is offered through: name and title. */
    val gateways = listOf("saman" to "درگاه بانک سامان", "mellat" to "درگاه بانک ملت", "parsian" to "درگاه بانک پارسیان")

    /** The banks: key, name, the bank code an IBAN carries, card prefix; transfers go from the available ones. */
    val banks = rows(
        mapOf("id" to "melli", "bankName" to "بانک ملی", "ibanCode" to "017", "bin" to "603799", "isAvailable" to true),
        mapOf("id" to "mellat", "bankName" to "بانک ملت", "ibanCode" to "012", "bin" to "610433", "isAvailable" to true),
        mapOf("id" to "saman", "bankName" to "بانک سامان", "ibanCode" to "056", "bin" to "621986", "isAvailable" to true),
        mapOf("id" to "tejarat", "bankName" to "بانک تجارت", "ibanCode" to "018", "bin" to "627353", "isAvailable" to false),
        mapOf("id" to "parsian", "bankName" to "بانک پارسیان", "ibanCode" to "054", "bin" to "622106", "isAvailable" to true),
        mapOf("id" to "sepah", "bankName" to "بانک سپه", "ibanCode" to "015", "bin" to "589210", "isAvailable" to true),
        mapOf("id" to "saderat", "bankName" to "بانک صادرات", "ibanCode" to "019", "bin" to "603769", "isAvailable" to true),
        mapOf("id" to "keshavarzi", "bankName" to "بانک کشاورزی", "ibanCode" to "016", "bin" to "603770", "isAvailable" to false),
        mapOf("id" to "pasargad", "bankName" to "بانک پاسارگاد", "ibanCode" to "057", "bin" to "502229", "isAvailable" to true),
    )

    /** The bank of an IBAN (with or without "IR"): the three digits after its check digits. */
    fun bankOfIban(iban: String): JsonObject? = iban.filter(Char::isDigit).takeIf { it.length >= 5 }
        ?.let { digits -> banks.firstOrNull { it["ibanCode"].asString == digits.substring(2, 5) } }

    /** The charge amounts (rial) each operator sells. */
    val chargeAmounts = mapOf(
        "MCI" to listOf(10000, 20000, 50000, 100000, 200000), "IRANCELL" to listOf(10000, 20000, 50000, 100000),
        "RIGHTEL" to listOf(20000, 50000, 100000),
    )

    /** Internet packages: operator, SIM type, group, title, volume and price (rial). */
    val internetPackages = rows(
        mapOf("operator" to "MCI", "simType" to "prepaid", "group" to "روزانه", "title" to "یک روزه ۱ گیگابایت", "amount" to "1 GB", "priceRial" to "90000"),
        mapOf("operator" to "MCI", "simType" to "prepaid", "group" to "ماهانه", "title" to "سی روزه ۱۰ گیگابایت", "amount" to "10 GB", "priceRial" to "650000"),
        mapOf("operator" to "MCI", "simType" to "prepaid", "group" to "ماهانه", "title" to "سی روزه ۲۵ گیگابایت", "amount" to "25 GB", "priceRial" to "1200000"),
        mapOf("operator" to "MCI", "simType" to "postpaid", "group" to "ماهانه", "title" to "سی روزه ۲۰ گیگابایت", "amount" to "20 GB", "priceRial" to "1000000"),
        mapOf("operator" to "IRANCELL", "simType" to "prepaid", "group" to "هفتگی", "title" to "هفت روزه ۳ گیگابایت", "amount" to "3 GB", "priceRial" to "250000"),
        mapOf("operator" to "IRANCELL", "simType" to "prepaid", "group" to "ماهانه", "title" to "سی روزه ۱۵ گیگابایت", "amount" to "15 GB", "priceRial" to "900000"),
        mapOf("operator" to "IRANCELL", "simType" to "postpaid", "group" to "ماهانه", "title" to "سی روزه ۱۵ گیگابایت", "amount" to "15 GB", "priceRial" to "850000"),
        mapOf("operator" to "RIGHTEL", "simType" to "prepaid", "group" to "ماهانه", "title" to "سی روزه ۸ گیگابایت", "amount" to "8 GB", "priceRial" to "500000"),
    )

    /** Shop and charity categories, by productType. */
    val categories = rows(
        mapOf("categoryId" to "orphans", "deepId" to "charity/orphans", "title" to "کودکان بی‌سرپرست", "productType" to "charity", "hasProduct" to true),
        mapOf("categoryId" to "health", "deepId" to "charity/health", "title" to "درمان", "productType" to "charity", "hasProduct" to true),
        mapOf("categoryId" to "digital", "deepId" to "shop/digital", "title" to "کالای دیجیتال", "productType" to "shop", "hasProduct" to true,
            "subCategories" to listOf(mapOf("subCategoryId" to "phones", "deepId" to "shop/digital/phones", "title" to "گوشی"))),
        mapOf("categoryId" to "books", "deepId" to "shop/books", "title" to "کتاب", "productType" to "shop", "hasProduct" to true,
            "subCategories" to listOf(mapOf("subCategoryId" to "novels", "deepId" to "shop/books/novels", "title" to "رمان"))),
    )

    /** Stores and charities (a charity is a store of productType charity), with the category they are in. */
    val stores = rows(
        mapOf("shopId" to "mehr", "deepId" to "charity/mehr", "title" to "خیریه مهر", "productType" to "charity", "categoryId" to "orphans",
            "description" to "حمایت از کودکان بی‌سرپرست"),
        mapOf("shopId" to "omid", "deepId" to "charity/omid", "title" to "خیریه امید", "productType" to "charity", "categoryId" to "health",
            "description" to "درمان بیماران نیازمند"),
        mapOf("shopId" to "roshan", "deepId" to "charity/roshan", "title" to "خیریه روشن", "productType" to "charity", "categoryId" to "orphans",
            "description" to "تحصیل کودکان"),
        mapOf("shopId" to "novin", "deepId" to "shop/novin", "title" to "فروشگاه دیجیتال نو", "productType" to "shop", "categoryId" to "digital",
            "description" to "گوشی و لوازم جانبی"),
        mapOf("shopId" to "ketab", "deepId" to "shop/ketab", "title" to "کتاب‌سرا", "productType" to "shop", "categoryId" to "books",
            "description" to "کتاب و نوشت‌افزار"),
    )

    /** Products: id, store, category, subcategory, title, price (rial) and the showcase sections (tags) they are in. */
    val products = listOf(
        item("mehr-school", "mehr", "orphans", null, "هزینه تحصیل یک کودک", 500000),
        item("mehr-food", "mehr", "orphans", null, "سبد غذایی", 1500000),
        item("omid-med", "omid", "health", null, "هزینه دارو", 800000),
        item("roshan-book", "roshan", "orphans", null, "کتاب درسی", 300000),
        item("phone-a", "novin", "digital", "phones", "گوشی همراه آ۱", 95000000, "offers"),
        item("charger", "novin", "digital", "phones", "شارژر سریع", 4500000, "offers,new"),
        item("novel-1", "ketab", "books", "novels", "رمان بوف کور", 1800000, "new"),
        item("novel-2", "ketab", "books", "novels", "رمان سووشون", 2200000, "offers"),
    )

    private fun item(id: String, shop: String, category: String, sub: String?, title: String, price: Long, tags: String = ""): JsonObject {
        val store = store(shop)!!
        val type = store["productType"].asString
        return rows(mapOf("productId" to id, "deepId" to "$type/$shop/$id", "title" to title, "productType" to type, "categoryId" to category,
            "price" to price, "basePrice" to price, "discountedPrice" to price, "hasPostalDelivery" to true,
            "tags" to tags, "description" to "$title از ${store["title"].asString}")).single().apply {
            add("store", store)
            sub?.let { addProperty("subCategoryId", it) }
            if (category == "digital") add("specifications", json.toJsonTree(listOf(
                mapOf("id" to "warranty", "title" to "گارانتی", "value" to "۱۸ ماه"), mapOf("id" to "color", "title" to "رنگ", "value" to "مشکی"))))
            if (type == "charity") add("specialFields", json.toJsonTree(listOf(
                mapOf("title" to "نام اهداکننده", "hint" to "نام شما", "type" to "text", "showTitle" to true))))
        }
    }

    /** The shop's showcase: its sections by tag, then its stores and categories. */
    val showcaseSections = listOf("offers" to "پیشنهاد ویژه", "new" to "تازه‌ها")

    /** The cities the shop delivers to, with their towns. */
    val cities = rows(
        mapOf("id" to "1", "name" to "تهران", "towns" to listOf(mapOf("id" to "11", "name" to "تهران"), mapOf("id" to "12", "name" to "شمیرانات"))),
        mapOf("id" to "2", "name" to "اصفهان", "towns" to listOf(mapOf("id" to "21", "name" to "اصفهان"), mapOf("id" to "22", "name" to "کاشان"))),
    )

    fun store(id: String): JsonObject? = stores.firstOrNull { it["shopId"].asString == id }

    fun product(id: String): JsonObject? = products.firstOrNull { it["productId"].asString == id }

    fun charityTitle(id: String): String = store(id)?.get("title")?.asString ?: id


    // ---- account, markups and channels, income and guide, invitations, flights, insurance, car services ----

}
