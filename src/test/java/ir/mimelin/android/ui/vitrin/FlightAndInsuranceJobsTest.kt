package ir.mimelin.android.ui.vitrin

import android.view.View
import android.view.ViewGroup
import backend.Catalogue
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import calendar.DateSelectionBase
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The flight and car-insurance jobs, from the main screen's "Trip" and "Insurance" tiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlightAndInsuranceJobsTest : WithStandInBackend() {

    private val host = AppHost(backend)

    @Test
    fun ticketRefundStartsFromTheUsersTickets() {
        host.signIn()
        host.tap(host.activity.getString(R.string.trip))
        host.tap("استرداد بلیط")
        host.run(1000)
        assertEquals(RefundActivity::class.java, host.activity.javaClass)
        // No ticket could be bought here (payments are refused), so the refund's first step has none to offer.
        assertTrue(host.visibleText().toString(), "بلیطی برای استرداد ندارید" in host.visibleText())
    }

    @Test
    fun flightSearchListsTheFlightsOfTheRouteAndDate() {
        searchFlight()
        host.tap("ivArrow")
        // The first flight of the backend's timetable between the airports, on the date picked (today, the picker's first date).
        val today = DateSelectionBase()
        val flight = backend.catalogue.timetable.first { it.from == origin.id && it.to == destination.id && it.days.isEmpty() }
        val departure = String.format(Locale.US, "%d-%02d-%02d ", today.year, today.month, today.day) + flight.time
        assertTrue(host.visibleText().toString(), host.visibleText().containsAll(listOf(origin.city, destination.city, departure)))
    }

    @Test
    fun passengerFormGivesThePassengerToTheBookingWhichOpensItsPayment() {
        // A user of its own: the unpaid ticket stays out of the other tests' lists.
        bookTicket("09120000301")
        val transaction = backend.transactions(backend.user("09120000301")!!).single().asJsonObject
        repeat(20) { if (transaction["persianDescription"].asString !in host.visibleText()) host.run(500) }
        val passenger = transaction["payload"].asJsonObject["passengers"].asJsonArray.single().asJsonObject
        assertEquals("علی رضایی", passenger["nameFa"].asString + " " + passenger["familyNameFa"].asString)
        assertEquals(backend.catalogue.timetable.first { it.flightNumber in transaction["persianDescription"].asString }.adultPrice, transaction["price"].asLong)
        assertTrue(host.visibleText().toString(), transaction["persianDescription"].asString in host.visibleText())
    }

    @Test
    fun aPaidTicketsPassengerIsRefunded() {
        bookTicket("09120000304")
        // Test-only: the ticket is paid (no payment completes here).
        val ticket = backend.transactions(backend.user("09120000304")!!).single().asJsonObject
        ticket.getAsJsonObject("status").addProperty("isPaid", true)
        host.launch()
        host.run(2000)
        host.tap(host.activity.getString(R.string.trip))
        host.tap("استرداد بلیط")
        host.run(1000)
        host.tap(host.views(host.activity.window.decorView).first { it is android.widget.TextView && it.isShown && it.text.startsWith(ticket["persianDescription"].asString) })
        host.run(1000)
        host.tap("علی رضایی")
        host.tap("personal")
        host.tap("continueButton")
        host.tap("onlineRefund")
        host.run(1500)
        val nav = (host.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main_profile) as NavHostFragment
        assertEquals(R.id.refundFillVerification, nav.navController.currentDestination?.id)
    }

    @Test
    fun carBodyWizardAsksForTheCarOfTheServersList() {
        host.signIn("09120000303")
        host.tap(host.activity.getString(R.string.insurance))
        host.tap("بیمه بدنه")
        host.run(1000)
        host.tap("شروع")
        val brand = backend.catalogue.carBrands.first()
        host.tap(brand.name)
        host.tap(brand.models.first().name)
        host.tap(backend.catalogue.carUsages.first().name)
        // A car from two years back goes on to its value; this year and last year would ask for the month first.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2
        host.tap("$year - ${year - 621}")
        val nav = (host.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host) as NavHostFragment
        assertEquals(R.id.carValueFragment, nav.navController.currentDestination?.id)
        host.type("ارزش خودرو", "650000000")
        host.tap("تایید و ادامه")
        host.tap("لوازم جانبی ندارد")
        host.tap("2 سال")
        host.run(1500)
        // The second insurer's offer is ordered at the price it is reviewed at.
        host.tap(host.views(host.activity.window.decorView).filter { it.id == R.id.selectButton && it.isShown }.toList()[1])
        val reviewed = (host.find("tvPrice") as TextView).text.filter(Char::isDigit).toString().toLong()
        host.tap("submitButton")
        host.run(1500)
        val order = backend.user("09120000303")!!.getAsJsonArray("insurances").single().asJsonObject
        assertEquals(backend.catalogue.insurers[1].id to reviewed, order["request"].asJsonObject["companyId"].asString to order["price"].asLong)
    }

    /** [phone]'s user goes through the third-party wizard (no policy, no discounts, no damage) to its offers. */
    private fun toThirdPartyOffers(phone: String) {
        val c = backend.catalogue
        val brand = c.carBrands.first()
        host.signIn(phone)
        host.tap(host.activity.getString(R.string.insurance))
        host.tap(host.activity.getString(R.string.insurance_third_party))
        host.run(1000)
        host.tap(host.activity.getString(R.string.insurance_start))
        host.tap(c.carUsages.first().name)
        host.tap(brand.name)
        host.tap(brand.models.first().name)
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2
        host.tap("$year - ${year - 621}")
        host.tap(c.policyStatuses.first { it.value == "without_policy" }.name)
        host.tap("ندارد") // the step's own label of no driver discount
        host.tap(host.activity.getString(R.string.damage_count_none))
        host.run(1500)
    }

    @Test
    fun thirdPartyWizardBuysTheChosenOfferThroughItsCheckoutAndMyInsurancesListsIt() {
        val c = backend.catalogue
        val brand = c.carBrands.first()
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2
        toThirdPartyOffers("09120000302")
        // A discounted offer (the first insurer with a discount of its own), reviewed at the price it is shown at.
        val insurer = c.insurers.first { it.discount > 0 }
        // Its row, opened, shows its discount at the insurer's own percent, and no bare number.
        host.tap(host.views(host.activity.window.decorView).filter { it.id == R.id.expandIcon && it.isShown }.toList()[c.insurers.indexOf(insurer)])
        host.run(500)
        assertTrue(host.visibleText().toString(), "${insurer.discount} %" in host.visibleText() && host.visibleText().none { it.all(Char::isDigit) })
        host.tap(host.views(host.activity.window.decorView).filter { it.id == R.id.selectButton && it.isShown }.toList()[c.insurers.indexOf(insurer)])
        val shown = (host.find("tvPrice") as TextView).text.toString()
        host.tap(host.activity.getString(R.string.insurance_confirm))
        host.run(1500)
        // The checkout: the buyer, the documents' address, where and when the policy is delivered.
        listOf("fieldName" to "علی", "fieldLastName" to "رضایی", "fieldYear" to "1370", "fieldMonth" to "03", "fieldDay" to "09",
            "fieldNationalId" to "0012345679", "fieldPhone" to "09121112233").forEach { (field, text) -> host.type(field, text) }
        host.tap("btnSubmit")
        host.type("fieldAddress", "کاشان، خیابان امیرکبیر")
        host.tap("nextButton")
        val (province, cities) = c.deliveryCities.entries.last()
        host.tap("provinceSelector")
        host.tap(province)
        host.tap("citySelector")
        host.tap(cities.first())
        host.type("fieldPostalCode", "8731713111")
        host.type("fieldAddress", "کاشان، خیابان امیرکبیر")
        host.tap("btnNext")
        host.run(1000)
        host.tap((host.find("rgDays") as ViewGroup).getChildAt(0))
        host.run(800)
        host.tap((host.find("chipGroup") as ViewGroup).getChildAt(0))
        host.tap("btnConfirm")
        host.run(1500)
        // The invoice asks the offer's shown price.
        assertTrue(host.visibleText().toString(), shown in host.visibleText())
        host.tap("termsCheckBox")
        host.tap("submitButton")
        host.run(1500)
        // The order carries what was entered and the chosen insurer, and its purchase sheet shows.
        val order = backend.user("09120000302")!!.getAsJsonArray("insurances").single().asJsonObject
        assertEquals(listOf(c.carUsages.first().value, brand.models.first().id, "${year - 621}", "without_policy", insurer.id),
            listOf("carUsage", "model", "productionYear", "policyStatus", "companyId").map { order["payload"].asJsonObject[it].asString })
        assertEquals(listOf("0012345679", cities.first(), "9-13"), listOf("nationalId", "cityId", "deliveryTime").map { order["buyer"].asJsonObject[it].asString })
        val description = order["persianDescription"].asString
        assertTrue(host.visibleText().toString(), description in host.visibleText())
        // Paid by the card reader (the sheet's second entry): its token is asked for the order and the bank's page opens.
        host.tap((host.find("recycler_view") as RecyclerView).layoutManager!!.findViewByPosition(1)!!)
        host.tap("btn_pay")
        host.run(1000)
        assertTrue(order.has("mplToken") && host.outside.last().dataString!!.endsWith(order["identifier"].asString))
        // Back in the app later: my insurances lists it, unpaid.
        host.back()
        host.launch()
        host.run(3000)
        host.tap(host.activity.getString(R.string.insurance))
        host.tap(host.activity.getString(R.string.my_insurances))
        host.run(1500)
        assertTrue(host.visibleText().toString(), host.visibleText().any { it.startsWith(description) && it != description })
        assertEquals(false, order["status"].asJsonObject["isPaid"].asBoolean)
    }

    @Test
    fun theKeyboardsDoneKeepsACarValueBelowTheMinimumOnItsStep() {
        host.signIn("09120000305")
        host.tap(host.activity.getString(R.string.insurance))
        host.tap("بیمه بدنه")
        host.run(1000)
        host.tap("شروع")
        val brand = backend.catalogue.carBrands.first()
        host.tap(brand.name)
        host.tap(brand.models.first().name)
        host.tap(backend.catalogue.carUsages.first().name)
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2
        host.tap("$year - ${year - 621}")
        host.type("ارزش خودرو", "49999999")
        (host.find("etValue") as EditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
        host.run()
        val nav = (host.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host) as NavHostFragment
        assertEquals(R.id.carValueFragment, nav.navController.currentDestination?.id)
    }

    @Test
    fun theOfferFilterAppliesAShorterTermWithNoDiscountPicked() {
        val c = backend.catalogue
        toThirdPartyOffers("09120000306")
        fun firstPrice() = (host.views(host.activity.window.decorView).first { it.id == R.id.tvPrice && it.isShown } as TextView)
            .text.filter(Char::isDigit).toString().toLong()
        val yearly = firstPrice()
        host.tap(host.views(host.activity.window.decorView).first { it is FloatingActionButton && it.isShown })
        host.tap("${c.policyTerms[1]} ماهه")
        host.tap("applyTv")
        host.run(1500)
        assertTrue(firstPrice() < yearly)
    }

    private val origin = backend.catalogue.airports.first()
    private val destination = backend.catalogue.airports.first { it.id == backend.catalogue.timetable.first { f -> f.from == origin.id }.to }

    /** [phone]'s user books the searched route's first flight for one adult, علی رضایی, to its payment. */
    private fun bookTicket(phone: String) {
        searchFlight(phone)
        host.tap(host.activity.getString(R.string.buy_flight))
        host.tap("بزرگسال: تکمیل اطلاعات مسافر")
        fill(host.activity.getString(R.string.name_fa), "علی")
        fill(host.activity.getString(R.string.last_name_fa), "رضایی")
        fill(host.activity.getString(R.string.national_code), "0012345679")
        tapField(host.activity.getString(R.string.birth_date))
        host.tap("تأیید")
        host.tap("ثبت اطلاعات")
        assertTrue(host.visibleText().toString(), "بزرگسال: علی رضایی" in host.visibleText())
        host.scroll(host.activity.getString(R.string.flight_book))
        host.tap(host.activity.getString(R.string.flight_book))
        host.run(1500)
    }

    /** From the main screen to the flights found between the backend's first airport and one it flies to, today. */
    private fun searchFlight(phone: String = "09121234567") {
        host.signIn(phone)
        host.tap(host.activity.getString(R.string.trip))
        host.tap("رزرو بلیط")
        pickAirport("شهر مبدا", origin)
        pickAirport("شهر مقصد", destination)
        tapField("تاریخ رفت")
        host.tap("تأیید")
        host.tap("جستجو")
        host.run(1000)
    }

    /** Types [text] into the form's field titled [title]. */
    private fun fill(title: String, text: String) {
        host.type(generateSequence(host.find(title)) { it.parent as? View }.firstNotNullOf { host.views(it).firstOrNull { v -> v is EditText } } as EditText, text)
    }

    /** Taps the select button of the form's field titled [title]. */
    private fun tapField(title: String) {
        host.tap(generateSequence(host.find(title)) { it.parent as? View }.firstNotNullOf { host.views(it).firstOrNull { v -> v is Button } })
    }

    /** Picks [airport], found by its city, on the cities screen the field [title] opens. */
    private fun pickAirport(title: String, airport: Catalogue.Airport) {
        tapField(title)
        host.type(host.views(host.activity.window.decorView).first { it is EditText } as EditText, airport.city)
        host.run(1000)
        host.tap("${airport.city} - ${airport.name}")
    }
}
