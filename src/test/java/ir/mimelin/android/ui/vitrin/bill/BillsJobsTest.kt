package ir.mimelin.android.ui.vitrin.bill

import android.view.View
import android.widget.EditText
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The bill jobs from the main screen's "Bills" tile: a batch inquiry of utility bills, a mobile bill paid from the phone-bill screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillsJobsTest : WithStandInBackend() {

    private val host = AppHost(backend)

    private fun text(id: Int) = host.activity.getString(id)

    private fun open(phone: String, service: Int) {
        host.signIn(phone)
        host.tap(text(R.string.inquiry_bills))
        host.tap(text(service))
    }

    /** Types into the field titled [title]. */
    private fun type(title: Int, value: String) = host.type(generateSequence(host.find(text(title))) { it.parent as? View }
        .firstNotNullOf { host.views(it).filterIsInstance<EditText>().firstOrNull() }, value)

    private fun shows(text: String) = host.visibleText().any { it.contains(text) }

    /** The purchase sheet shows the payment the backend started for [phone], of [kind] and [price], unpaid. */
    private fun showsUnpaidPayment(phone: String, kind: String, price: Long) {
        val transaction = backend.transactions(backend.user(phone)!!).single().asJsonObject
        val description = transaction["persianDescription"].asString.trim()
        repeat(20) { if (!shows(description)) host.run(500) }
        assertEquals(kind to price, transaction["kind"].asString to transaction["price"].asLong)
        assertTrue(host.visibleText().toString(), shows(description) && shows(text(R.string.mpl_pay)))
        assertEquals(false, transaction["status"].asJsonObject["isPaid"].asBoolean)
    }

    @Test
    fun aBatchInquiryListsUtilityBillsWithTheirAmountsAndSendsOneToPayment() {
        open("09120000201", R.string.bill_service_batch)
        // The stand-in's bill ids carry their type in the second-to-last digit (1 water, 2 electricity) and
        // their amount in their digits.
        for ((type, id) in listOf(R.string.bill_type_water to "1234510", R.string.bill_type_electricity to "7654321")) {
            host.tap(text(R.string.bill_type_title))
            host.tap(text(type))
            type(R.string.bill_id, id)
            host.tap(text(R.string.inquiry_button))
            host.run(1500)
            assertTrue(host.visibleText().toString(), shows(PriceFormatter.format((50 + id.sumOf { it.digitToInt() } * 7) * 1000)))
            // The button now adds the bill to the batch.
            host.tap(text(R.string.add_to_batch_payment))
            host.run(1500)
        }
        assertEquals(listOf("1234510", "7654321").map { id -> id to "${(50 + id.sumOf { it.digitToInt() } * 7) * 1000}" }, backend.user("09120000201")!!["billCart"].asJsonArray
            .map { it.asJsonObject.let { bill -> bill["billId"].asString to bill["amount"].asString } })
        host.tap(text(R.string.buy))
        showsUnpaidPayment("09120000201", "bill", 246000)
        assertTrue(shows("7654321"))
    }

    @Test
    fun aGasBillIsInquiredByItsSubscriptionNumber() {
        open("09120000204", R.string.bill_service_batch)
        host.tap(text(R.string.bill_type_title))
        host.tap(text(R.string.bill_type_gas))
        type(R.string.subscription_id, "12345")
        host.tap(text(R.string.inquiry_button))
        host.run(1500)
        assertTrue(host.visibleText().toString(), shows(PriceFormatter.format((50 + "1234530".sumOf { it.digitToInt() } * 7) * 1000)))
    }

    @Test
    fun anIrancellBillIsPaidAsATopUp() = payMobileBill("09120000202", "09351234567", "topUp")

    @Test
    fun anotherOperatorsBillIsPaidAsABill() = payMobileBill("09120000203", "09121234568", "bill")

    /** Inquires the bill of [number] on the mobile bill screen, sees its amount and pays it as a payment of [kind]. */
    private fun payMobileBill(phone: String, number: String, kind: String) {
        open(phone, R.string.phone)
        assertEquals(BillPhoneActivity::class.java, host.activity.javaClass)
        type(R.string.permanent_phone_number, number)
        host.tap(text(R.string.inquiry_button))
        host.run(1500)
        // The stand-in's final-term amount of a number.
        val amount = (20 + number.takeLast(4).sumOf { it.digitToInt() }) * 1000L + number.takeLast(2).toLong() * 1000
        assertTrue(host.visibleText().toString(), shows(PriceFormatter.format(amount)))
        host.tap(text(R.string.buy))
        showsUnpaidPayment(phone, kind, amount)
    }
}
