/*
 * Drives whole user journeys with AppHost, against the backend object that WithStandInBackend
 * provides. AppHost signs in, taps by visible text or view id, types into fields and advances the
 * main looper with run. Each test compares what the screens show, or which activity is on top,
 * with values computed from backend.catalogue or from the user's JSON record, which the backend
 * changes in place as requests arrive. Native graphics mode gives views and widget images real
 * bitmaps, which the last test compares pixel for pixel.
 */
package ir.mimelin.android.ui

import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import backend.addIncome
import com.google.gson.JsonArray
import ir.mimelin.android.R
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity
import ir.mimelin.android.ui.venesh.fines.BillFinesActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import util.renderTextBitmap

/** The income and invitations, wallet and car-services jobs, from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncomeWalletCarJobsTest : WithStandInBackend() {

    /**
     * The Robolectric application, which every string lookup and broadcast uses.
     */
    private fun app() = RuntimeEnvironment.getApplication()

    /**
     * Resolves a string resource, so taps and assertions match the app's own localized text.
     */
    private fun text(id: Int) = app().getString(id)

    /**
     * Signs in and opens the car tab. The assertion fails the calling test early if the tap did
     * not land on CarServicesActivity.
     */
    private fun carServices(): AppHost = AppHost(backend).apply {
        signIn()
        tap(text(R.string.car))
        assertEquals(CarServicesActivity::class.java, activity.javaClass)
    }

    /** Types into the [index]th field shown (fields the screen builds without an id). */
    private fun typeInto(host: AppHost, index: Int, text: String) {
        // Walks the whole window in tree order and keeps only visible EditTexts. An index past the
        // last visible field throws IndexOutOfBoundsException.
        host.type(host.views(host.activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.toList()[index], text)
    }

    @Test
    fun incomeTabShowsItsTabsAndTheLearnGuide() {
        val host = AppHost(backend)
        host.signIn()
        // Tabs are reached by their visible titles, so the title strings must match the resources
        // exactly.
        host.tap(text(R.string.tab_income))
        // Gives the tab 1.5 s of looper time to load before the screen is read.
        host.run(1500)
        val shown = host.visibleText()
        listOf(R.string.tab_title_learn, R.string.tab_title_income, R.string.tab_title_invitees).forEach {
            assertTrue(shown.contains(text(it)))
        }
        // getValue throws if the catalogue has no incomeGuide entry, so the test fails instead of
        // passing without checking.
        assertTrue(shown.contains(backend.catalogue.guides.getValue("incomeGuide").first().title))
    }

    @Test
    fun theGuidesVideoPlaysFullScreenIncomeTurnsToCreditAndTheBalanceIsWithdrawnToASavedIban() {
        val phone = "09121234567"
        val host = AppHost(backend)
        host.signIn(phone)
        val user = backend.user(phone)!!
        val iban = "IR490170000000001234567890"
        // 300_000 is in rial. The screen shows it as 30,000 toman, which is the figure the amounts
        // below are compared with.
        backend.addIncome(phone, 300_000)
        val wallet = user.getAsJsonObject("wallet")
        // Read before any conversion or withdrawal. wallet is the backend's live JSON object, so
        // later reads see its changes.
        val balance = wallet["balance"].asLong
        // The profile reads the user, with the income, before the income tab opens.
        host.tap(text(R.string.tab_profile))
        host.run(1000)
        host.tap(text(R.string.tab_income))
        host.run(1500)

        // The video card's cover opens the player with the video's address on the backend.
        val video = backend.catalogue.guides.getValue("incomeGuide").first { it.thumbnail?.videoUrl != null }
        // The cover is the first ImageView under the title's parent view. find returns null, and
        // !! fails, if the title is not on screen.
        host.tap(host.views(host.find(video.title)!!.parent as View).first { it is ImageView })
        assertEquals(FullScreenVideoActivity::class.java, host.activity.javaClass)
        // The player receives the backend host followed by the video's relative path. The trailing
        // api/ of the base URL is removed before the two are joined.
        assertEquals(backend.baseUrl.removeSuffix("api/") + video.thumbnail!!.videoUrl, host.activity.intent.getStringExtra("VIDEO_URL"))
        host.back()

        // Of the 30,000 toman earned, 40,000 is more than there is; 20,000 goes to credit. The sheet shows the backend's least amount.
        host.tap(text(R.string.tab_title_income))
        host.run(1500)
        host.tap(text(R.string.convert_to_credit))
        // minProfitToCredit is stored in rial and shown in toman, hence the division by 10.
        assertTrue(host.visibleText().toString(), host.visibleText().contains(app().getString(R.string.convert_to_credit_min, PriceFormatter.format(backend.catalogue.minProfitToCredit / 10))))
        host.type(text(R.string.convert_to_credit_amount), "40000")
        // 40,000 toman is more than the 30,000 available, so the convert button stays disabled.
        assertFalse(host.find(text(R.string.convert_to_credit))!!.isEnabled)
        host.type(text(R.string.convert_to_credit_amount), "20000")
        host.tap(text(R.string.convert_to_credit))
        host.run(1500)
        assertTrue(host.visibleText().toString(), host.visibleText().contains(text(R.string.base_request_submitted)))
        // Both wallet fields are compared as one pair. The balance grows by the 20,000 toman
        // converted, which is 200,000 rial.
        assertEquals(100_000L to balance + 200_000, wallet["credit"].asLong to wallet["balance"].asLong)

        // 15,000 toman of the balance to an IBAN the user saved since the app last read the user.
        user.add("ibans", JsonArray().apply { add(backend.obj("iban" to iban, "accountOwner" to "Ali Rezaei", "bankName" to backend.catalogue.bankOfIban(iban)!!["bankName"])) })
        host.tap(text(R.string.withdrawal))
        assertEquals(WithdrawalActivity::class.java, host.activity.javaClass)
        host.run(1000)
        // Tapping the IBAN field and then the IBAN's own text selects the newly added IBAN.
        host.tap(host.find(text(R.string.hint_sheba))!!)
        host.tap(iban)
        host.type(text(R.string.hint_amount), "15000")
        host.tap(text(R.string.next))
        host.run(1500)
        // A successful withdrawal returns the user to MainActivity.
        assertEquals(MainActivity::class.java, host.activity.javaClass)
        // The balance ends 50,000 rial above the starting value: 200,000 gained from the
        // conversion, less 150,000 (15,000 toman) withdrawn.
        assertEquals(balance + 50_000, wallet["balance"].asLong)
    }

    /** The phone's contacts, as its contacts app serves them: a friend's mobile, the user's own number and a landline. */
    class Contacts : ContentProvider() {
        /**
         * Ignores the selection and returns the same three rows for every query. Each row has a
         * name and then a number, so the caller's projection must name exactly two columns, or
         * addRow throws IllegalArgumentException.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
            MatrixCursor(projection).apply { listOf("Sara" to "0935 123 4567", "Me" to "+98 912 123 4567", "Office" to "021 8888 1234").forEach { addRow(it.toList()) } }
        /**
         * Returning true marks the provider as loaded. The write methods change nothing.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun anInvitationFromMyReferIdToContactsShowsWhichWereTakenAndThenListsTheInvitees() {
        // Registers the provider under the real contacts authority, so the app's contact queries
        // reach it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val host = AppHost(backend)
        host.signIn()
        host.tap(text(R.string.tab_income))
        host.tap(text(R.string.tab_title_my_ids))
        host.run(1500)
        // The first refer id on the user's backend record. Its row must show it with 0 invitees.
        val referId = backend.user("09121234567")!!.getAsJsonArray("referIds")[0].asString
        assertTrue(host.visibleText().toString(), host.visibleText().contains(app().getString(R.string.my_id_row, referId, 0)))

        // Send invitation is tapped twice, with a second of looper time after each tap, and the
        // pair must end on ContactActivity.
        fun invite() {
            host.tap(text(R.string.send_invitation))
            host.run(1000)
            host.tap(text(R.string.send_invitation))
            host.run(1000)
            assertEquals(ContactActivity::class.java, host.activity.javaClass)
        }
        invite()
        // Contacts are tapped by their row text: name, then number on a second line. Numbers
        // appear normalized, so "0935 123 4567" becomes 09351234567 and "+98 912 123 4567" becomes
        // 09121234567. The landline is left unselected.
        listOf("Sara\n09351234567", "Me\n09121234567").forEach { host.tap(it) }
        host.tap(text(R.string.send_invitation))
        host.run(1500)
        assertEquals(ContactResultActivity::class.java, host.activity.javaClass)
        // The friend is pre-registered; the user's own number is refused with the backend's reason.
        val shown = host.visibleText()
        // One success, with the accepted number on the next line.
        assertTrue(shown.toString(), shown.contains(app().getString(R.string.invite_result_successful, 1) + "\n09351234567"))
        // The failure line begins with the number and a dash. The reason after the dash comes from
        // the backend and is not pinned here.
        assertTrue(shown.toString(), shown.any { it.startsWith(app().getString(R.string.invite_result_unsuccessful, 1) + "\n09121234567 - ") })

        // Back on the income tab, the next invitation lists the friend as invited.
        host.tap(text(R.string.ok))
        // Opening the contacts again must now show one invitee, with the accepted contact marked
        // as already invited.
        invite()
        assertTrue(host.visibleText().toString(), host.visibleText().containsAll(listOf(
            app().getString(R.string.invitees_count, 1),
            app().getString(R.string.contact_already_invited, "Sara", "09351234567"))))
    }

    @Test
    fun negativeScoreInquiryOfALicenceShowsItsScore() {
        val host = carServices()
        host.tap(text(R.string.inquire_negative_score_license))
        // Takes the first licence in the catalogue together with its offence codes.
        val (licence, codes) = backend.catalogue.licences.entries.first()
        typeInto(host, 0, licence)
        host.tap(text(R.string.inquire))
        host.run(1500)
        // The expected score is the sum of points over the licence's offences. first throws
        // NoSuchElementException if a code is missing from offences.
        val score = codes.sumOf { code -> backend.catalogue.offences.first { it.code == code }.points }
        assertTrue(host.visibleText().toString(), host.visibleText().contains(app().getString(R.string.car_negative_score, licence, score)))
    }

    @Test
    fun technicalInspectionOfACarShowsItsCentreDateAndResult() {
        val host = carServices()
        host.tap(text(R.string.inquire_technical_inspection))
        // Only a vehicle with an inspection record has a centre, date and result to show.
        val car = backend.catalogue.vehicles.first { it.inspection != null }
        typeInto(host, 0, car.vin)
        host.tap(text(R.string.inquire))
        host.run(1500)
        val shown = car.inspection!!.let { app().getString(R.string.car_technical_inspection, it.center, it.date, it.result) }
        assertTrue(host.visibleText().toString(), host.visibleText().contains(shown))
    }

    @Test
    fun aVehicleSavedInMyCarsIsListedByItsName() {
        val host = carServices()
        host.tap(text(R.string.my_cars))
        // The empty list shows its placeholder before anything is saved.
        assertTrue(host.visibleText().contains(text(R.string.no_vehicle_saved)))
        host.tap(text(R.string.save_vehicle_card))
        // Fills the first three visible fields in order, and the list then shows the first value
        // as the car's name.
        listOf("Pride", "NAS411100A1234567", "12B34567").forEachIndexed { i, value -> typeInto(host, i, value) }
        host.tap(text(R.string.add))
        host.run(1500)
        assertTrue(host.visibleText().toString(), host.visibleText().contains("Pride"))
    }

    @Test
    fun aLicenceSavedFromItsFormIsListedByItsOwnersName() {
        val host = carServices()
        host.tap(text(R.string.my_cars))
        host.tap(text(R.string.save_licence_card))
        listOf("Ali Rezaei", "1234567890").forEachIndexed { i, value -> typeInto(host, i, value) }
        // Saving the licence lists it as the owner's name and number joined by " - ".
        host.tap(text(R.string.set_my_car))
        host.run(1500)
        assertTrue(host.visibleText().toString(), host.visibleText().contains("Ali Rezaei - 1234567890"))
    }

    @Test
    fun payingAFineOpensThePurchaseSheetOfItsUnpaidTransactionAndFromItTheWalletWithItsBalance() {
        val host = carServices()
        // 50000 rial, which the wallet later shows as 5,000 toman.
        backend.addBalance("09121234567", 50000)
        host.tap(text(R.string.fines))
        assertEquals(BillFinesActivity::class.java, host.activity.javaClass)
        host.tap(text(R.string.pay_fines))
        val fine = backend.catalogue.fines.first()
        // The barcode is split: the first 13 characters go into the bill id and the rest into the
        // payment id.
        host.type(text(R.string.bill_id), fine.barcode.take(13))
        host.type(text(R.string.payment_id), fine.barcode.drop(13))
        // The tab and its button read the same: the button is pressed.
        host.tap(host.views(host.activity.window.decorView).first { it is Button && it.isShown && it.text == text(R.string.pay_fines) })
        host.run(1500)
        // The fine's amount (toman), in rial.
        val transaction = backend.transactions(backend.user("09121234567")!!).last().asJsonObject
        // Waits up to 20 × 500 ms more for the transaction's description to appear, skipping the
        // wait once it is shown.
        repeat(20) { if (!host.visibleText().contains(transaction["persianDescription"].asString)) host.run(500) }
        assertEquals("bill" to backend.catalogue.offences.first { it.code == fine.offence }.fine * 10, transaction["kind"].asString to transaction["price"].asLong)
        assertTrue(host.visibleText().toString(), host.visibleText().contains(transaction["persianDescription"].asString))

        // The credit entry comes first; the wallet's balance doesn't cover the fine, so its button opens the wallet.
        host.tap((host.find("recycler_view") as RecyclerView).getChildAt(0))
        // btn_pay is found by its id name inside the credit entry opened above.
        host.tap("btn_pay")
        host.run(1500)
        assertEquals(WalletActivity::class.java, host.activity.javaClass)
        // 5,000 toman is the 50,000 rial added at the start of this test.
        assertTrue(host.visibleText().toString(),
            host.visibleText().contains(app().getString(R.string.wallet_balance, PriceFormatter.format(5000))))
    }

    @Test
    fun cardsAddedFromTheEmptyCardsWidgetAreListedByItWithTheirBanks() {
        val host = AppHost(backend)
        host.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The user places the widget, empty; the launcher binds the stack's service and builds each row from the service's factory.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Places a widget for StackWidgetOriginCardProvider with its layout, before any card
        // exists.
        val widget = widgets.createWidget(StackWidgetOriginCardProvider::class.java, R.layout.provider_layout)
        // Reads the image's drawable afresh on each call, so a redraw shows up as a different
        // object.
        fun drawn() = widgets.getViewFor(widget).findViewById<ImageView>(R.id.item_tab_inst).drawable
        // The row factory is taken straight from the service and has onCreate called on it by
        // hand.
        val rows = Robolectric.setupService(StackWidgetOriginCardService::class.java)
            .onGetViewFactory(Intent(app, StackWidgetOriginCardService::class.java)).apply { onCreate() }
        listOf("6037991234567890" to "Ali Rezaei", "6104331234567890" to "Sara Rezaei").forEach { (number, owner) ->
            val shown = drawn()
            // What the launcher sends when the user taps the widget's empty view.
            app.sendBroadcast(Intent(StackWidgetOriginCardProvider.emptyClickAction).setClass(app, StackWidgetOriginCardProvider::class.java))
            // Runs pending work, so the broadcast is received and the add-card screen starts.
            host.run()
            assertEquals(AddCardActivity::class.java, host.activity.javaClass)
            // The form's fields are filled at once (the card number field keeps the looper busy while it has focus).
            listOf(R.id.etOwnerName to owner, R.id.etCard to number, R.id.etExpireMonth to "03", R.id.etExpireYear to "05")
                .forEach { (id, value) -> host.activity.findViewById<CustomEditText>(id).setText(value) }
            // Submitting saves the card, and the check below requires the widget to be redrawn
            // after it.
            host.tap("btnSubmit")
            // The saved card reaches the placed widget: its provider draws it again and has the launcher reload its rows.
            assertNotSame(shown, drawn())
            // Called by hand, so the rows read on later iterations and below include the card just
            // saved.
            rows.onDataSetChanged()
        }
        // Each row draws its card's bank name, in Persian, as an image in the app's font.
        listOf("بانک ملی", "بانک ملت").forEachIndexed { i, bank ->
            val drawn = rows.getViewAt(i)!!.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.cardOwner).drawable as BitmapDrawable
            // The bank name is compared with a bitmap rendered at the same 210×50 size, text size
            // 16, colour, font and gravity. A change to any of these in the app breaks the
            // comparison.
            assertTrue(bank, drawn.bitmap.sameAs(renderTextBitmap(app, bank, 210, 50, 16, app.getColor(R.color.white_1), R.font.sf_r_num, Gravity.CENTER_VERTICAL)))
        }
    }
}
