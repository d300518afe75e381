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

    /** Products: id, store, category, subcategory, title, price (rial; sent as basePrice and discountedPrice in toman) and the showcase sections (tags) they are in. */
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
            "price" to price, "basePrice" to price / 10, "discountedPrice" to price / 10, "hasPostalDelivery" to true,
            "tags" to tags, "description" to "$title از ${store["title"].asString}")).single().apply {
            add("store", store)
            sub?.let { addProperty("subCategoryId", it) }
            if (type == "shop") add("finite", json.toJsonTree(mapOf("maxCount" to 5))) // at most five to one buyer
            if (category == "digital") add("specifications", json.toJsonTree(listOf(
                mapOf("id" to "warranty", "title" to "گارانتی", "value" to "۱۸ ماه"), mapOf("id" to "color", "title" to "رنگ", "value" to "مشکی"))))
            if (type == "charity") add("specialFields", json.toJsonTree(listOf(
                mapOf("title" to "نام اهداکننده", "hint" to "نام شما", "type" to "text", "showTitle" to true))))
        }
    }

    /** The shop's showcase: its sections by tag, then its stores and categories. */
    val showcaseSections = listOf("offers" to "پیشنهاد ویژه", "new" to "تازه‌ها")

    /** The cities the shop delivers to, with their towns (itemId: their id in the pickers; nameEn: as the delivery methods name them). */
    val cities = rows(
        mapOf("id" to "1", "itemId" to 1, "name" to "تهران", "towns" to listOf(mapOf("id" to "11", "itemId" to 11, "name" to "تهران", "nameEn" to "Tehran"),
            mapOf("id" to "12", "itemId" to 12, "name" to "شمیرانات", "nameEn" to "Shemiranat"))),
        mapOf("id" to "2", "itemId" to 2, "name" to "اصفهان", "towns" to listOf(mapOf("id" to "21", "itemId" to 21, "name" to "اصفهان", "nameEn" to "Isfahan"),
            mapOf("id" to "22", "itemId" to 22, "name" to "کاشان", "nameEn" to "Kashan"))),
    )

    val towns: List<JsonObject> get() = cities.flatMap { it["towns"].asJsonArray.map { town -> town.asJsonObject } }

    fun store(id: String): JsonObject? = stores.firstOrNull { it["shopId"].asString == id }

    fun product(id: String): JsonObject? = products.firstOrNull { it["productId"].asString == id }

    fun charityTitle(id: String): String = store(id)?.get("title")?.asString ?: id


    // ---- account, markups and channels, income and guide, invitations, flights, insurance, car services ----

    /** The app builds taken for the newest and for the oldest still served (a test can raise them), and where updates are. */
    var latestBuild = 531
    var minimumBuild = 500
    val updateUrl = "https://backend.example/download"
    val updateUri = "market://details?id=ir.mimelin.android"

    class Paragraph(val title: String, val description: String)

    /** The explanation sheets by key. */
    val markups = mapOf(
        "businessGuide" to listOf(Paragraph("کسب درآمد", "با دعوت دوستان از هر خرید آن‌ها سود می‌برید."),
            Paragraph("برداشت سود", "سود را به اعتبار کیف پول تبدیل کنید یا به حساب بانکی ببرید.")),
        "makeMoneyGuide" to listOf(Paragraph("شناسه دعوت", "شناسه خود را برای دوستان بفرستید."),
            Paragraph("پیش‌ثبت‌نام", "شماره دوستان را ثبت کنید تا با شناسه شما عضو شوند.")),
        "identityVerification" to listOf(Paragraph("احراز هویت", "کد ملی و تاریخ تولد خود را وارد کنید."),
            Paragraph("تأیید", "پس از ورود کد پیامک، کد ملی بررسی می‌شود.")),
        "identityVerificationPicGuide" to listOf(Paragraph("تصویر مدرک", "تصویر کارت ملی باید روشن و خوانا باشد.")),
        "charityDonation" to listOf(Paragraph("اهدای سود", "بخشی از سود خود را به خیریه‌ها ببخشید.")),
        "learnInvite" to listOf(Paragraph("دعوت دوستان", "هر دوستی که با شناسه شما عضو شود، در سود شما سهم دارد.")),
    )

    class Message(val id: String, val text: String, val time: Long)
    class Channel(val identifier: String, val title: String, val description: String, val messages: List<Message>)

    private val hour = 3_600_000L
    private val now = System.currentTimeMillis()

    /** The message channels every user has, their messages newest last. */
    val channels = listOf(
        Channel("news", "اخبار", "اخبار و تازه‌های سرویس", (1..25).map { Message("news-$it", "خبر شماره $it", now - (26 - it) * hour) }),
        Channel("offers", "پیشنهادها", "تخفیف‌ها و پیشنهادهای ویژه", listOf(
            Message("offers-1", "تخفیف ۲۰ درصدی بیمه بدنه", now - 50 * hour),
            Message("offers-2", "شارژ با ۵ درصد سود بیشتر", now - 3 * hour))),
        Channel("support", "پشتیبانی", "پاسخ پرسش‌های شما", listOf(Message("support-1", "ساعات پاسخ‌گویی: ۸ تا ۲۲", now - 100 * hour))),
    )

    class Thumbnail(val imageUrl: String, val videoUrl: String?, val label: String?, val ratio: String)
    class MoreAction(val text: String, val url: String?)
    class Statistic(val title: String, val value: String, val unit: String)
    class Component(val id: String, val title: String, val description: String, val thumbnail: Thumbnail? = null,
                    val moreAction: MoreAction? = null, val statistics: List<Statistic>? = null)

    /** The guide cards of each section; media paths are under the backend's address (see serveMedia). */
    val guides = mapOf("incomeGuide" to listOf(
        Component("guide-1", "چطور درآمد کسب کنم؟", "ویدیوی آموزش کسب درآمد",
            Thumbnail("media/guide-1.png", "media/guide-1.mp4", "۲:۳۰", "16:9")),
        Component("guide-2", "دعوت دوستان", "شناسه دعوت خود را بفرستید", moreAction = MoreAction("learnInvite", null)),
        Component("guide-3", "سود شما", "سود هر خرید دوستان", statistics = listOf(Statistic("سهم سود", "۵", "درصد"))),
        Component("guide-4", "برداشت سود", "سود را به کیف پول یا حساب ببرید", Thumbnail("media/guide-4.png", null, null, "2:1")),
    ))

    /** The least profit (rial) that can be turned into credit. */
    val minProfitToCredit = 100_000L

    /** Refer ids no user can take. */
    val reservedReferIds = setOf("admin", "support", "mimelin")

    class Airport(val id: String, val name: String, val city: String)

    val airports = listOf(
        Airport("THR", "فرودگاه مهرآباد", "تهران"), Airport("IKA", "فرودگاه امام خمینی", "تهران"),
        Airport("MHD", "فرودگاه هاشمی‌نژاد", "مشهد"), Airport("IFN", "فرودگاه شهید بهشتی", "اصفهان"),
        Airport("SYZ", "فرودگاه شهید دستغیب", "شیراز"), Airport("KIH", "فرودگاه کیش", "کیش"),
    )

    /** A flight of the timetable: the weekdays it flies (Calendar.SUNDAY ...; empty: every day), its time, minutes and prices (toman). */
    class TimetableFlight(val flightNumber: String, val from: String, val to: String, val airline: String, val time: String,
                          val minutes: Int, val cabinClass: String, val flightType: String, val seats: Int,
                          val adultPrice: Long, val days: Set<Int> = emptySet())

    val timetable = listOf(
        TimetableFlight("IR-452", "THR", "MHD", "ایران‌ایر", "08:00", 90, "economy", "system", 9, 1_850_000),
        TimetableFlight("EP-811", "THR", "MHD", "آسمان", "14:30", 95, "business", "charter", 4, 2_400_000),
        TimetableFlight("IR-453", "MHD", "THR", "ایران‌ایر", "11:00", 90, "economy", "system", 12, 1_850_000),
        TimetableFlight("W5-102", "THR", "KIH", "ماهان", "07:15", 110, "economy", "system", 6, 2_900_000, setOf(2, 4, 6)),
        TimetableFlight("IV-230", "IFN", "SYZ", "کاسپین", "18:45", 60, "economy", "charter", 3, 1_200_000, setOf(1, 5)),
        TimetableFlight("IR-301", "SYZ", "THR", "ایران‌ایر", "20:10", 85, "first", "system", 2, 3_100_000),
    )

    class CarModel(val id: String, val name: String, val type: String, @Transient val value: Long)
    class CarBrand(val id: String, val name: String, val type: String, val models: List<CarModel>)

    /** The insurable vehicles; a model's value (rial) prices its car-body cover. */
    val carBrands = listOf(
        CarBrand("1", "پژو", "car", listOf(CarModel("11", "206", "car", 6_500_000_000), CarModel("12", "405", "car", 5_800_000_000),
            CarModel("13", "پارس", "car", 7_200_000_000))),
        CarBrand("2", "سایپا", "car", listOf(CarModel("21", "پراید", "car", 3_900_000_000), CarModel("22", "تیبا", "car", 4_600_000_000))),
        CarBrand("3", "ایران‌خودرو", "car", listOf(CarModel("31", "سمند", "car", 6_900_000_000), CarModel("32", "دنا", "car", 9_800_000_000))),
        CarBrand("4", "هوندا", "motorcycle", listOf(CarModel("41", "CG 125", "motorcycle", 900_000_000))),
    )

    /** A picker option; [factor] scales a premium. */
    class Option(val value: String, val name: String, @Transient val factor: Double = 1.0)

    val carUsages = listOf(Option("personal", "شخصی", 1.0), Option("taxi", "تاکسی", 1.6), Option("cargo", "باری", 1.9),
        Option("public", "عمومی", 2.2))
    val activeCarUsages = listOf("personal", "taxi", "cargo")
    /** The values the wizard branches on: "with_policy" asks for the last policy, "new" for the release date. */
    val policyStatuses = listOf(Option("with_policy", "بیمه‌نامه دارد"), Option("without_policy", "بیمه‌نامه ندارد", 1.3),
        Option("new", "صفر کیلومتر"))
    val noDamageFactors = listOf("0", "0.05", "0.1", "0.15", "0.2", "0.25", "0.3", "0.35", "0.4", "0.45", "0.5", "0.55", "0.6", "0.65", "0.7")
    val driverNoDamageFactors = listOf("0", "0.05", "0.1", "0.15", "0.2", "0.25", "0.3")
    val noDamageYears = (0..7).toList()
    val policyTerms = listOf(12, 6, 3)
    val liabilityAmounts = listOf(1_600_000_000L, 3_200_000_000L, 8_000_000_000L)
    val discountOptions = listOf(Option("none", "بدون تخفیف"), Option("staff", "کارکنان دولت", 0.9))
    val priceFluctuationCovers = listOf(Option("0", "ندارد", 0.0), Option("25", "۲۵ درصد", 0.25), Option("50", "۵۰ درصد", 0.5))
    val partsTheftCovers = listOf(Option("0", "ندارد", 0.0), Option("100", "همه قطعات", 1.0))

    /** Third-party base premium of a year for a personal car (rial). */
    val thirdPartyBase = 36_000_000L

    /** An insurer; [rate] scales its third-party premium, [bodyRate] is its car-body rate of the car's value, [discount] its own percent off. */
    class Insurer(val id: String, val name: String, val address: String, @Transient val rate: Double,
                  @Transient val bodyRate: Double, @Transient val discount: Int)

    val insurers = listOf(
        Insurer("asia", "بیمه آسیا", "تهران، خیابان طالقانی", 1.0, 0.012, 0),
        Insurer("dana", "بیمه دانا", "تهران، خیابان سپهبد قرنی", 0.96, 0.011, 5),
        Insurer("iran", "بیمه ایران", "تهران، خیابان حافظ", 1.04, 0.0125, 10),
        Insurer("parsian", "بیمه پارسیان", "تهران، خیابان ولیعصر", 0.98, 0.0115, 0),
    )

    /** The provinces and their cities an insurance policy is delivered to. */
    val deliveryCities = mapOf("تهران" to listOf("تهران", "شهریار", "ورامین"), "اصفهان" to listOf("اصفهان", "کاشان"),
        "خراسان رضوی" to listOf("مشهد", "نیشابور"))

    class Document(val field: String, val label: String, val required: Boolean)

    /** The photos a car-body order asks for. */
    val carBodyDocuments = listOf(Document("carCard", "کارت خودرو", true), Document("previousPolicy", "بیمه‌نامه قبلی", false),
        Document("carFront", "نمای جلوی خودرو", true))

    class Offence(val code: String, val title: String, val points: Int, val fine: Long)

    val offences = listOf(Offence("2002", "سبقت غیرمجاز", 5, 2_000_000), Offence("2008", "عبور از چراغ قرمز", 10, 5_000_000),
        Offence("2056", "سرعت غیرمجاز", 3, 1_000_000), Offence("2090", "توقف ممنوع", 0, 500_000))

    /** The licences on the register with their offences. */
    val licences = mapOf("9912345678" to listOf("2008", "2056"), "9887654321" to emptyList(), "9700011122" to listOf("2002", "2008", "2008"))

    class Accident(val title: String, val date: String, val time: String, val location: String, val type: String,
                   val cause: String, val damage: String, val insurance: String, val plate: String, val description: String)
    class Inspection(val center: String, val date: String, val expiryDate: String, val result: String)
    class Vehicle(val vin: String, val plate: String, val accidents: List<Accident>, val inspection: Inspection?)

    /** The vehicles on the register, by VIN. */
    val vehicles = listOf(
        Vehicle("NAS411100A1234567", "12ب345-67", listOf(Accident("تصادف جلو", "1402/05/12", "10:20", "تهران، بزرگراه همت", "خسارتی",
            "عدم توجه به جلو", "سپر و چراغ جلو", "بیمه آسیا", "12ب345-67", "بدون جرح")),
            Inspection("مرکز معاینه فنی شماره ۴ تهران", "1402/11/01", "1403/11/01", "قبول")),
        Vehicle("NAAM11CA9KK123456", "45ج678-11", emptyList(), Inspection("مرکز معاینه فنی مشهد", "1401/02/10", "1402/02/10", "قبول")),
        Vehicle("NAPK1234567890123", "77د111-22", emptyList(), null),
    )

    class Fine(val barcode: String, val offence: String, val city: String, val place: String, val date: String)

    /** The traffic fines issued, by barcode (bill id, then a payment id that carries the offence's fine (toman) in rial, as a bill's does). */
    val fines = listOf(
        Fine("12345678901231000012345", "2056", "تهران", "بزرگراه چمران", "1402/08/03 14:10"),
        Fine("98765432109875000005000", "2008", "اصفهان", "میدان آزادی", "1402/09/21 09:45"),
    )

}
