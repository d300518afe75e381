// The stand-in backend's answers for the flight and car-insurance screens (see StandInBackend): the catalogue's
// (Catalogue.kt) airports found by the text typed, the timetable's flights of the route searched on the date's
// weekday, ticket refunds (only of a paid ticket, and none is ever paid), the insurable cars, each insurance's
// options and insurers, offers priced from the car and the values sent, car-body orders kept as the user's
// unpaid insurances. A booking and a third-party insurance start the user's unpaid payment (StandInBackend.startPayment);
// a third-party order is listed under the user's insurances too. An order's checkout: the delivery cities and times,
// the buyer's details kept with it, its invoice.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ibm.icu.util.PersianCalendar
import java.util.Calendar
import java.util.UUID

/** The airport and flight searches, and the car-insurance lists the wizards start from; null where the request isn't theirs. */
fun StandInBackend.flightAndInsuranceAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    val c = catalogue
    return when {
        path == "products/bime/cars" -> ok(gson.toJsonTree(c.carBrands))
        // products/bime/configs/{thirdParty|carBody}: what the product's wizard offers.
        path.startsWith("products/bime/configs/") -> ok(obj(
            "carUsages" to c.carUsages, "activeCarUsage" to c.activeCarUsages, "policyStatus" to c.policyStatuses,
            "noDamageFactor" to c.noDamageFactors, "driverNoDamageFactor" to c.driverNoDamageFactors,
            "companies" to c.insurers, "noDamageYears" to c.noDamageYears, "policyTerm" to c.policyTerms,
            "liabilityPropertyDamage" to c.liabilityAmounts, "discountOptions" to c.discountOptions,
            "coverPriceFluctuation" to c.priceFluctuationCovers, "partsTheft" to c.partsTheftCovers,
        ))
        path == "products/bime/car/thirdParty/offers" -> thirdPartyOffers(request)
        path == "products/bime/car/body/offers" -> carBodyOffers(request)
        path == "products/bime/car/body" || path == "products/bime/myInsurances" -> when {
            user == null -> refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            path.endsWith("myInsurances") -> ok(user.getAsJsonArray("insurances") ?: JsonArray())
            else -> carBodyOrder(request, user)
        }
        // AirportSearchResponse {data: [Airport {id, name}]}: the airports whose name, city or code has the text typed.
        path == "airline/airport/search/name" -> request.text("match").orEmpty().trim().let { match ->
            ok(JsonArray().apply {
                if (match.isNotEmpty()) c.airports.filter { listOf(it.id, it.name, it.city).any { v -> v.contains(match, ignoreCase = true) } }
                    .forEach { add(obj("id" to it.id, "name" to "${it.city} - ${it.name}")) }
            })
        }
        // ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}
        path.startsWith("ticket/flight/search/") -> path.split('/').drop(4).let { segments ->
            val (adults, children, infants) = segments.take(3).map { it.toInt() }
            val (from, to, date, returnDate) = segments.drop(3)
            val seats = adults + children
            if (infants > adults) return refuse(400, "هر نوزاد باید همراه یک بزرگسال باشد")
            ok(JsonArray().apply {
                flights(from, to, date, seats).forEach { add(flight(it, date, outbound = true)) }
                if (returnDate != "-") flights(to, from, returnDate, seats).forEach { add(flight(it, returnDate, outbound = false)) }
            })
        }
        // FlightBookRequest: the flights' fares for each passenger's type, kept with the booking, unpaid.
        path == "ticket/flight/book" -> {
            user ?: return refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            val fares = listOfNotNull(request.text("flightNumber"), request.text("returnFlightNumber")).map { number ->
                c.timetable.firstOrNull { it.flightNumber == number }?.adultPrice ?: return refuse(400, "پروازی با شماره $number پیدا نشد")
            }
            val passengers = request.body.getAsJsonArray("passengers")?.map { it.asJsonObject["passengerType"]?.asString } ?: emptyList()
            if (passengers.isEmpty()) return refuse(400, "دست‌کم یک مسافر را وارد کنید")
            val price = fares.sumOf { fare -> passengers.sumOf { when (it) { "child" -> fare * 3 / 4; "infant" -> fare / 10; else -> fare } } }
            // Each passenger booked gets an id, by which a refund names them.
            startPayment(user, "flight", price, "بلیط پرواز ${request.text("flightNumber")}", request.body.deepCopy().apply {
                getAsJsonArray("passengers").forEach { it.asJsonObject.addProperty("personId", UUID.randomUUID().toString()) } })
        }
        // The chosen insurer's third-party offer, priced from the values sent, becomes the user's unpaid transaction.
        path == "products/bime/car/thirdParty" -> {
            user ?: return refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            val offers = thirdPartyOffers(request).json.asJsonObject["data"]?.asJsonArray ?: return thirdPartyOffers(request)
            val offer = offers.map { it.asJsonObject }.firstOrNull { it["companyId"].asString == request.text("companyId") }
                ?: return refuse(400, "بیمه‌گری با شناسه ${request.text("companyId")} پیدا نشد")
            val answer = startPayment(user, "insurance", offer["price"].asLong,
                "بیمه شخص ثالث ${offer["companyName"].asString}", request.body.deepCopy().apply { add("formSection", obj("deliveryType" to "required")) })
            if (answer.status != 200) return answer
            // The order is listed under the user's insurances as well, the same record, unpaid.
            synchronized(user) { (user.getAsJsonArray("insurances") ?: JsonArray().also { user.add("insurances", it) }).add(transactions(user).last()) }
            ok(transactions(user).last())
        }
        path.startsWith("products/bime/payment/") -> {
            user ?: return refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            val t = (transactions(user) + (user.getAsJsonArray("insurances") ?: JsonArray())).map { it.asJsonObject }
                .firstOrNull { it["identifier"].asString == request.lastSegment } ?: return refuse(404, "پرداخت بیمه‌ای با شناسه ${request.lastSegment} پیدا نشد")
            paymentAnswer(user, request.lastSegment, t["price"].asLong, t["persianDescription"].asString)
        }
        // An insurance order's checkout: the provinces and cities it is delivered to, a city's delivery times, the buyer's
        // details kept with the order, and its invoice.
        path == "products/bime/cities" -> ok(JsonArray().apply {
            c.deliveryCities.forEach { (province, cities) -> add(obj("id" to province, "name" to province, "cities" to cities.map { obj("id" to it, "name" to it) })) }
        })
        path.startsWith("products/bime/deliveryTimes/") || path == "products/bime/car/complete" || path.startsWith("products/bime/car/invoice/") -> {
            user ?: return refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            val id = request.text("identifier") ?: request.lastSegment
            val order = (user.getAsJsonArray("insurances") ?: JsonArray()).map { it.asJsonObject }.firstOrNull { it["identifier"].asString == id }
                ?: return refuse(404, "سفارش بیمه‌ای با شناسه $id پیدا نشد")
            when {
                path.endsWith("complete") -> synchronized(user) { ok(order.apply { add("buyer", request.body.deepCopy()) }) }
                path.contains("invoice") -> ok(obj("companyName" to (order["payload"].asJsonObject["companyName"]?.asString ?: ""),
                    "title" to order["persianDescription"].asString, "price" to order["price"].asLong))
                c.deliveryCities.values.none { request.text("city") in it } -> refuse(400, "ارسال به ${request.text("city")} ممکن نیست")
                else -> ok(deliveryTimes())
            }
        }
        // A passenger's ticket is refunded once paid; no payment completes here.
        path == "ticket/flight/refund" -> user?.let { transactions(it) }?.map { it.asJsonObject }?.firstOrNull { t -> t["identifier"].asString == request.text("id") &&
            t["status"].asJsonObject["isPaid"].asBoolean && t["payload"].asJsonObject["passengers"]?.asJsonArray?.any { it.asJsonObject["personId"]?.asString == request.text("personId") } == true }
            ?.let { ok(JsonObject()) } ?: refuse(400, "بلیط پرداخت‌شده‌ای برای این مسافر پیدا نشد")
        else -> null
    }
}

/** The timetable's flights from [from] to [to] on the weekday of the Persian [date] (year-month-day) with [seats] free. */
private fun StandInBackend.flights(from: String, to: String, date: String, seats: Int): List<Catalogue.TimetableFlight> {
    val (year, month, day) = date.split('-').map { it.toInt() }
    val weekday = PersianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK)
    return catalogue.timetable.filter { it.from == from && it.to == to && (it.days.isEmpty() || weekday in it.days) && it.seats >= seats }
}

private fun StandInBackend.flight(f: Catalogue.TimetableFlight, date: String, outbound: Boolean): JsonObject {
    val (hour, minute) = f.time.split(':').map { it.toInt() }
    val arrival = hour * 60 + minute + f.minutes
    val airport = { id: String -> catalogue.airports.first { it.id == id }.let { obj("name" to it.city, "terminal" to it.name) } }
    return obj("flightNumber" to f.flightNumber, "departureTime" to "$date ${f.time}",
        "arrivalTime" to "$date %02d:%02d".format(arrival / 60 % 24, arrival % 60), "seats" to f.seats,
        "airline" to obj("name" to f.airline), "fare" to obj("cabinClass" to f.cabinClass, "flightType" to f.flightType),
        "origin" to airport(f.from), "destination" to airport(f.to),
        "prices" to obj("adultPrice" to f.adultPrice, "childPrice" to f.adultPrice * 3 / 4, "infantPrice" to f.adultPrice / 10),
        "isOutboundBookable" to outbound, "isReturnBookable" to !outbound)
}

private fun StandInBackend.model(request: StandInBackend.Request) = catalogue.carBrands.firstOrNull { it.id == request.text("brand") }
    ?.models?.firstOrNull { it.id == request.text("model") }

private fun List<Catalogue.Option>.factorOf(value: String?, none: Double = 1.0) = firstOrNull { it.value == value }?.factor ?: none

/** Rial: digits of the field [name] (the forms may group them). */
private fun StandInBackend.Request.rial(name: String) = text(name)?.filter(Char::isDigit)?.toLongOrNull() ?: 0

/**
 * Each insurer's third-party premium: the base for the car's usage and policy status, raised 10% a damage
 * on record, less the car's and the driver's no-damage discounts, for the policy term, with the liability cover.
 */
private fun StandInBackend.thirdPartyOffers(request: StandInBackend.Request): StandInBackend.Answer {
    model(request) ?: return refuse(400, "خودرویی با این برند و مدل پیدا نشد")
    val c = catalogue
    val damages = listOf("driverDamageCount", "propertyDamageCount", "lifeDamageCount").sumOf { request.text(it)?.toIntOrNull() ?: 0 }
    val term = request.text("policyTerm")?.toIntOrNull() ?: 12
    val liability = request.rial("liabilityPropertyDamage").takeIf { it > 0 } ?: c.liabilityAmounts.first()
    val premium = c.thirdPartyBase * c.carUsages.factorOf(request.text("carUsage")) * c.policyStatuses.factorOf(request.text("policyStatus")) *
        (1 + 0.1 * damages) * (1 - (request.text("noDamageFactor")?.toDoubleOrNull() ?: 0.0)) *
        (1 - (request.text("driverNoDamageFactor")?.toDoubleOrNull() ?: 0.0)) * term / 12 +
        (liability - c.liabilityAmounts.first()) / 1000 * c.discountOptions.factorOf(request.text("discount"))
    return ok(JsonArray().apply {
        c.insurers.forEachIndexed { i, insurer ->
            // price has the discount taken off, as the offer list reads it (percent off price + discount); the full
            // premium is whole thousands of rial, so that the list's whole percent is the insurer's own
            val full = Math.round(premium * insurer.rate / 1000) * 1000
            val price = full - full * insurer.discount / 100
            add(obj("key" to "$i", "value" to "$price", "price" to price, "discount" to full - price,
                "hasDiscount" to (insurer.discount > 0), "companyId" to insurer.id, "companyName" to insurer.name,
                "companyAddress" to insurer.address))
        }
    })
}

/** The covered value (the car's value sent, else the model's, with its accessories) times the cover's rate and options. */
private fun StandInBackend.carBodyPremium(request: StandInBackend.Request, rate: Double): Long? {
    val model = model(request) ?: return null
    val c = catalogue
    val value = (request.rial("carValue").takeIf { it > 0 } ?: model.value) + request.rial("accessoriesValue")
    val years = request.text("noDamageYears")?.toIntOrNull() ?: 0
    val covers = 1 + listOf("naturalDisaster", "fire", "accidentFinancialLoss", "repairCenter").count { request.text(it) == "true" } * 0.05 +
        c.priceFluctuationCovers.factorOf(request.text("coverPriceFluctuation"), 0.0) * 0.2 +
        c.partsTheftCovers.factorOf(request.text("partsTheft"), 0.0) * 0.1
    return (value * rate * c.carUsages.factorOf(request.text("carUsage")) * (1 - 0.1 * minOf(years, 7)) * covers).toLong()
}

private fun StandInBackend.carBodyOffers(request: StandInBackend.Request): StandInBackend.Answer {
    model(request) ?: return refuse(400, "خودرویی با این برند و مدل پیدا نشد")
    return ok(JsonArray().apply {
        catalogue.insurers.forEach { insurer ->
            val price = carBodyPremium(request, insurer.bodyRate)!!
            add(obj("id" to insurer.id, "companyName" to insurer.name, "title" to "بیمه بدنه ${insurer.name}", "price" to price,
                "discount" to price * insurer.discount / 100, "hasDiscount" to (insurer.discount > 0)))
        }
    })
}

/** POST starts the user's car-body order at the chosen insurer's price (unpaid, asking for its documents); PUT changes the order with the identifier sent. */
private fun StandInBackend.carBodyOrder(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer {
    synchronized(user) {
        val orders = user.getAsJsonArray("insurances") ?: JsonArray().also { user.add("insurances", it) }
        val id = request.text("identifier")
        val index = orders.indexOfFirst { it.asJsonObject["identifier"].asString == id }
        if (request.method == "PUT" && index < 0) return refuse(404, "سفارش بیمه‌ای با شناسه $id پیدا نشد")
        val brand = catalogue.carBrands.firstOrNull { it.id == request.text("brand") }
        val insurer = catalogue.insurers.firstOrNull { it.id == request.text("companyId") } ?: return refuse(400, "بیمه‌گری با شناسه ${request.text("companyId")} پیدا نشد")
        val price = carBodyPremium(request, insurer.bodyRate) ?: return refuse(400, "خودرویی با این برند و مدل پیدا نشد")
        val order = obj("identifier" to (id ?: UUID.randomUUID().toString()), "type" to 1, "price" to price,
            "date" to java.time.LocalDate.now().toString(), "orderCode" to "B${orders.size() + 1000}",
            "persianDescription" to "بیمه بدنه ${brand?.name} ${model(request)?.name}", "status" to obj("isPaid" to false),
            "payload" to obj("formSection" to obj("deliveryType" to "optional")),
            "insurance" to obj("details" to obj("imageFields" to catalogue.carBodyDocuments)), "request" to request.body)
        if (index >= 0) orders.set(index, order) else orders.add(order)
        return ok(order)
    }
}

private val persianMonths = listOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
private val persianWeekdays = listOf("یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه")

/** The next three days, each with its Persian date (an insurance policy and a courier deliver on them). */
fun nextThreeDays() = (1L..3L).map { java.time.LocalDate.now().plusDays(it) }
    .map { it to PersianCalendar(java.util.Date.from(it.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())) }

/** A policy is delivered on the next three days, in the morning or the afternoon. */
private fun StandInBackend.deliveryTimes() = JsonArray().apply {
    nextThreeDays().forEach { (date, persian) ->
        listOf(9 to 13, 14 to 18).forEach { (start, end) ->
            add(obj("dateTime" to "${date}T%02d:00".format(start), "slot" to "$start-$end", "dateInfo" to obj(
                "weekday" to persianWeekdays[persian.get(Calendar.DAY_OF_WEEK) - 1], "day" to persian.get(Calendar.DAY_OF_MONTH),
                "month" to persianMonths[persian.get(Calendar.MONTH)], "year" to persian.get(Calendar.YEAR), "startHour" to start, "startMinute" to 0),
                "timeRange" to obj("endHour" to end, "endMinute" to 0)))
        }
    }
}
