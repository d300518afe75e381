package ir.mimelin.android.ui.vitrin

import androidx.recyclerview.widget.RecyclerView
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import carddata.CardLocalDataSource
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.database.repository.debitcard.DebitCardDao
import ir.mimelin.android.service.WidgetQuickAccessUpdateService
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.BankListAdapter
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The top-up and money-transfer jobs, from the main screen's services. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopUpAndTransferJobsTest : WithStandInBackend() {

    private fun open(phone: String, service: Int): AppHost = AppHost(backend).apply {
        signIn(phone)
        tap(activity.getString(service))
    }

    /** The screens' fields have no ids: the [n]th field shown. */
    private fun AppHost.field(n: Int, text: String) {
        type(views(activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.toList()[n], text)
    }

    /** The button reading [text] (a tab or a page's radio may read the same). */
    private fun AppHost.press(text: String) {
        tap(views(activity.window.decorView).filterIsInstance<Button>().first { it !is CompoundButton && it.isShown && it.text.toString() == text })
        run(900)
    }

    private fun AppHost.shows(text: String) = visibleText().any { it.contains(text) }

    /** The payment the backend started for [phone] carries what was entered, and its transaction stays unpaid. */
    private fun AppHost.startedUnpaidPayment(phone: String, kind: String, price: Long): String {
        val transaction = backend.transactions(backend.user(phone)!!).single().asJsonObject
        assertEquals(kind to price, transaction["kind"].asString to transaction["price"].asLong)
        assertEquals(false, transaction["status"].asJsonObject["isPaid"].asBoolean)
        return transaction["persianDescription"].asString
    }

    /** The purchase sheet shows the payment's [description] and its pay button. */
    private fun AppHost.showsPurchaseSheetOf(description: String): Boolean {
        repeat(20) { if (!shows(description)) run(500) }
        return shows(description) && activity.getString(R.string.mpl_pay) in visibleText()
    }

    @Test
    fun aDirectTopUpStartsAnUnpaidPaymentOfTheAmountForTheNumber() {
        val host = open("09120000103", R.string.charge)
        host.field(0, "09121112233")
        host.field(1, "5000")
        host.press(host.activity.getString(R.string.straightCharge))
        val description = host.startedUnpaidPayment("09120000103", "topUp", 50000)
        assertTrue(description.contains("09121112233"))
        assertTrue(host.visibleText().toString(), host.showsPurchaseSheetOf(description))
    }

    @Test
    fun theQuickAccessWidgetListsANumberToppedUpForAnotherPersonAndNotTheUsersOwn() {
        val app = RuntimeEnvironment.getApplication()
        val host = open("09120000108", R.string.charge)
        // The user places the widget; buying top-ups has the placed widget rebuilt.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetQuickAccessProvider::class.java, R.layout.layout_widget_card_last_list)
        shadowOf(app).clearStartedServices()
        listOf("09121112233", "09120000108").forEach { number ->
            host.field(0, number)
            host.field(1, "5000")
            host.press(host.activity.getString(R.string.straightCharge))
            host.back()
        }
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == WidgetQuickAccessUpdateService::class.java.name })
        // The launcher builds each row of the list from the list service's factory.
        val rows = Robolectric.setupService(WidgetQuickAccessService::class.java)
            .onGetViewFactory(Intent(app, WidgetQuickAccessService::class.java)).apply { onCreate() }
        assertEquals(listOf("09121112233"), (0 until rows.count).map {
            rows.getViewAt(it)!!.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tv_widget_number).text.toString()
        })
    }

    @Test
    fun theOperatorsInternetPackagesAreListedAndBuyingOneStartsItsUnpaidPayment() {
        val host = open("09120000104", R.string.internet)
        // The fields of the direct top-up tab come first.
        host.field(2, "09121112233")
        host.press(host.activity.getString(R.string.show_internet_packages))
        assertEquals(InternetPackageActivity::class.java, host.activity.javaClass)
        val packages = backend.catalogue.internetPackages.filter { it["operator"].asString == "MCI" && it["simType"].asString == "prepaid" }
        assertTrue(host.visibleText().toString(), packages.all { host.shows(it["title"].asString) })
        host.tap("خرید")
        val description = host.startedUnpaidPayment("09120000104", "internet", packages.first()["priceRial"].asLong)
        assertTrue(description.contains(packages.first()["title"].asString))
        assertTrue(host.visibleText().toString(), host.showsPurchaseSheetOf(description))
    }

    @Test
    fun theChargeCodesTabSaysThereAreNoneYet() {
        val host = open("09120000105", R.string.charge)
        host.tap(host.activity.getString(R.string.cardToChargeCode))
        assertTrue(host.visibleText().toString(), host.shows("پرداختی پیدا نشد"))
    }

    @Test
    fun aChargeCodeOfThePriceListedForTheOperatorStartsItsUnpaidPayment() {
        val host = open("09120000107", R.string.charge)
        // The page's radio comes before the buy button that reads the same.
        host.tap(host.activity.getString(R.string.buy_charge_code))
        host.run(900)
        // Another operator first: the one picked last is the one bought.
        host.tap(host.activity.getString(R.string.operator_irancell))
        host.tap(host.activity.getString(R.string.operator_mci))
        val list = host.views(host.activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.rv && it.isShown }
        val prices = backend.catalogue.chargeAmounts.getValue("MCI")
        assertEquals(prices.map { "${it / 10000}" }, host.views(list).filterIsInstance<TextView>().map { it.text.toString() }
            .filter { it != host.activity.getString(R.string.thousand_toman) }.toList())
        host.tap(list.layoutManager!!.findViewByPosition(2)!!)
        host.press(host.activity.getString(R.string.buy_charge_code))
        val description = host.startedUnpaidPayment("09120000107", "chargeCode", prices[2].toLong())
        assertTrue(description.contains("MCI"))
        assertTrue(host.visibleText().toString(), host.showsPurchaseSheetOf(description))
    }

    @Test
    fun aCardToCardTransferFromASavedCardIsOpenedSignedAndLeftUndoneByTheBank() {
        // The user's own card, saved on the device as the cards hub saves it (its bank's key and Persian name).
        CardLocalDataSource(RuntimeEnvironment.getApplication(), DebitCardDao())
            .insertDebitCards(DebitCard(id = "1", cardNumber = "6037991234567893", bankName = "melli", persianName = "بانک ملی", ownsTheCard = true))
        val host = open("09120000106", R.string.card_to_card)
        // A bank is picked by a touch on its cell.
        val banks = host.views(host.activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is BankListAdapter }
        host.tap(banks.layoutManager!!.findViewByPosition(0)!!)
        host.press(host.activity.getString(R.string.continue_button))
        assertEquals(MoneyTransferActivity::class.java, host.started.last())
        host.run()
        // The source card reads as the cards list shows its bank.
        assertTrue(host.visibleText().toString(), "بانک ملی 6037991234567893" in host.visibleText())
        val transactions = backend.transactions(backend.user("09120000106")!!)
        // A destination that fails the card number's check digit is refused, and no transfer is opened.
        host.type("etDestinationCard", "6104331234567891")
        host.type("etAmount", "500000")
        host.press(host.activity.getString(R.string.money_transfer_start))
        assertEquals(0, transactions.size())
        host.type("etDestinationCard", "6104331234567890")
        host.press(host.activity.getString(R.string.money_transfer_start))
        assertTrue(host.visibleText().toString(), host.shows(host.activity.getString(R.string.money_transfer_summary, "500000", "6104331234567890", "بانک ملت")))
        // The one-time password is asked for, then sent with the CVV2; the bank leaves the transfer undone.
        host.press(host.activity.getString(R.string.money_transfer_request_password))
        host.type("etPassword", "123456")
        host.type("etCvv2", "123")
        host.press(host.activity.getString(R.string.money_transfer_confirm))
        assertTrue(host.visibleText().toString(), host.shows(host.activity.getString(R.string.money_transfer_not_done)))
        assertEquals("کارت به کارت به 6104331234567890", host.startedUnpaidPayment("09120000106", "cardToCard", 500000))
    }
}
