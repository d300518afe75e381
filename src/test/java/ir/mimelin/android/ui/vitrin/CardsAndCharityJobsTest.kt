/*
 * Drives the signed-in app through AppHost against the backend the base class provides. It covers
 * adding and deleting a bank card and an IBAN, a charity donation, the charity giveaway switches
 * and a charity category's listing. Each test signs in with a different phone number, so per-user
 * backend records such as IBANs and transactions are not shared between tests. Checks read both
 * the visible text and the backend's JSON records, and host.run is called after steps that wait on
 * the backend.
 */
package ir.mimelin.android.ui.vitrin

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The bank-card and charity jobs, from the main screen's services (a tall screen shows them all). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardsAndCharityJobsTest : WithStandInBackend() {

    /**
     * Returns a new host that is signed in and on the cards hub, reached by the card-to-card tile.
     */
    private fun openCards(phone: String): AppHost = AppHost(backend).apply {
        signIn(phone)
        tap(activity.getString(R.string.card_to_card))
    }

    private fun AppHost.text(id: Int) = activity.getString(id)

    /** Opens the floating menu of the "my cards" tab and taps the small button of one of its entries. */
    private fun AppHost.addFromMenu(entry: Int) {
        tap(text(R.string.my_cards_title))
        // first with isShown picks the visible tab's menu button; other floating buttons may be in
        // the tree but hidden.
        tap(views(activity.window.decorView).filterIsInstance<FloatingActionButton>().first { it.isShown })
        // The entry's label and its small button share a parent, with the button as the first
        // child. find returns null if the label is absent, and the !! then throws.
        tap((find(text(entry))!!.parent as ViewGroup).getChildAt(0))
    }

    /** Fills the form's fields at once (the card number field keeps the looper busy while it has focus). */
    private fun AppHost.fill(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, value) -> activity.findViewById<CustomEditText>(id).setText(value) }

    @Test
    fun anAddedCardIsListedUnderMyCardsAndDeletedFromItsMenu() {
        val host = openCards("09120000007")
        host.addFromMenu(R.string.add_bank_card)
        // started.last() is the most recently launched activity, here the add-card form.
        assertEquals(AddCardActivity::class.java, host.started.last())
        // The field ids are looked up in the current activity, so this works only while the
        // add-card form is in front.
        host.fill(R.id.etOwnerName to "Ali Rezaei", R.id.etCard to "6037991234567890", R.id.etExpireMonth to "03", R.id.etExpireYear to "05")
        host.tap("btnSubmit")
        // Submitting closes the form and returns to the cards hub.
        assertEquals(CardsListActivity::class.java, host.activity.javaClass)
        // Reopened from the main screen, the hub reads its cards from the device again.
        host.back()
        host.tap(host.text(R.string.card_to_card))
        host.tap(host.text(R.string.my_cards_title))
        assertTrue(host.visibleText().toString(), host.visibleText().containsAll(listOf("Ali Rezaei", "بانک ملی")))
        // Deleted from the card's menu, once the question is answered.
        host.tap("Ali Rezaei")
        // The card's menu entry and the confirmation that follows share the delete label, hence
        // two taps.
        repeat(2) { host.tap(host.text(R.string.btn_common_delete)) }
        assertTrue(host.visibleText().toString(), "Ali Rezaei" !in host.visibleText())
    }

    @Test
    fun anAddedIbanIsSavedWithItsOwnersNameListedAndDeleted() {
        val host = openCards("09120000008")
        host.addFromMenu(R.string.add_sheba_card)
        assertEquals(AddShebaActivity::class.java, host.started.last())
        assertTrue(host.visibleText().toString(), host.visibleText().containsAll(listOf("نام", "نام خانوادگی", "شماره شبا")))
        // The field shows "IR" before the 24 digits typed.
        host.fill(R.id.etFirstName to "Ali", R.id.etLastName to "Rezaei", R.id.etNumber to "490170000000001234567890")
        host.tap("btnSubmit")
        // Saving waits on the backend, so the host runs before the activity is checked.
        host.run(1500)
        assertEquals(CardsListActivity::class.java, host.activity.javaClass)
        // single fails unless the user has exactly one saved IBAN. It is stored as the IR prefix
        // plus the 24 digits typed, with the owner as first and last name joined by a space.
        val saved = backend.user("09120000008")!!["ibans"].asJsonArray.single().asJsonObject
        assertEquals(listOf("IR490170000000001234567890", "Ali Rezaei", "بانک ملی"),
            listOf("iban", "accountOwner", "bankName").map { saved[it].asString })
        // Listed under my cards; a tap offers to delete it.
        host.tap("IR490170000000001234567890")
        // Unlike the card, a single delete tap removes the IBAN.
        host.tap(host.text(R.string.btn_common_delete))
        host.run(1000)
        // The backend list must be empty, and no visible text may contain the IBAN, checked as a
        // substring in case a row holds it within a longer text.
        assertTrue(host.visibleText().toString(), backend.user("09120000008")!!["ibans"].asJsonArray.isEmpty &&
            host.visibleText().none { "IR490170000000001234567890" in it })
        // The form's close icon goes back to the cards.
        host.addFromMenu(R.string.add_sheba_card)
        // single fails if the toolbar holds more than one ImageView.
        host.tap(host.views(host.activity.findViewById(R.id.mToolbar)).filterIsInstance<ImageView>().single())
        assertEquals(CardsListActivity::class.java, host.activity.javaClass)
    }

    @Test
    fun aFreeDonationToACharityOpensThePurchaseSheetOfItsUnpaidPayment() {
        val host = AppHost(backend)
        host.signIn("09120000010")
        host.tap(host.text(R.string.charity))
        // The charity tile opens BaseCharityActivity, and its stores appear after the host runs.
        assertEquals(BaseCharityActivity::class.java, host.activity.javaClass)
        host.run(1000)
        // The first charity store in the catalogue is the one tapped, by its title.
        val charity = backend.catalogue.stores.first { it["productType"].asString == "charity" }
        host.tap(charity["title"].asString)
        // The store screen is nested: the activity's primary navigation fragment is a host whose
        // own primary navigation fragment is the CharityStoreFragment. The cast fails if another
        // screen is shown.
        val store = (host.activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as CharityStoreFragment
        // The amount field is scrolled into view before typing.
        host.scroll(host.text(R.string.price_input_title))
        host.type(host.text(R.string.price_input_title), "5000")
        host.tap(store.binding.submitButton)
        host.run(1500)
        val transaction = backend.transactions(backend.user("09120000010")!!).single().asJsonObject
        // The 5000 typed is stored as a price of 50000, ten times the entered number, under the
        // kind "charity".
        assertEquals("charity" to 50000L, transaction["kind"].asString to transaction["price"].asLong)
        assertEquals(false, transaction["status"].asJsonObject["isPaid"].asBoolean)
        val description = transaction["persianDescription"].asString
        assertTrue(description.contains(charity["title"].asString))
        // Polls up to 20 times, running the host 500 more each time, until the description is
        // visible, since the sheet opens only after the transaction exists.
        repeat(20) { if (host.visibleText().none { description in it }) host.run(500) }
        // The sheet must show the transaction's description and the mpl pay label.
        assertTrue(host.visibleText().toString(), host.visibleText().let { shown -> shown.any { description in it } && host.text(R.string.mpl_pay) in shown })
    }

    @Test
    fun theProfitAndIncomeGiveawaysAreEachSwitchedOnAndThenOff() {
        val host = AppHost(backend)
        host.signIn("09120000012")
        host.tap(host.text(R.string.charity))
        host.run(1000)
        host.tap(backend.catalogue.stores.first { it["productType"].asString == "charity" }["title"].asString)
        // The checkout button of the first charity store leads to the profit and income cards.
        host.tap(((host.activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as CharityStoreFragment).binding.checkoutButton)
        host.run(1500)
        // The profit card's and the income card's buttons, each offering the other state once its switch is done.
        val labels = listOf(host.text(R.string.charity_donate), host.text(R.string.cancel_btn))
        // The tree is re-read on each call because the labels change after each switch. take(2)
        // keeps the first two matching buttons.
        fun buttons() = host.views(host.activity.window.decorView).filterIsInstance<MaterialButton>().filter { it.text in labels }.take(2).toList()
        // Switching on needs a yes on a confirmation each time; switching off, below, taps only
        // the button.
        buttons().forEach { host.tap(it); host.tap(host.text(R.string.yes)); host.run(1000) }
        // Both buttons now offer cancel, so both switches are on.
        assertEquals(listOf(labels[1], labels[1]), buttons().map { it.text.toString() })
        buttons().forEach { host.tap(it); host.run(1000) }
        // Both buttons are back to offering the donate label.
        assertEquals(listOf(labels[0], labels[0]), buttons().map { it.text.toString() })
    }

    @Test
    fun aCategoryListsItsCharities() {
        val host = AppHost(backend)
        host.signIn("09120000011")
        host.tap(host.text(R.string.charity))
        host.run(1000)
        // The last charity category in the catalogue is the one tapped.
        val category = backend.catalogue.categories.last { it["productType"].asString == "charity" }
        host.tap(category["title"].asString)
        host.run(1500)
        // Charity stores are split by whether their categoryId equals the chosen category's. All
        // of its own must be shown and none of the others.
        val (inIt, others) = backend.catalogue.stores.filter { it["productType"].asString == "charity" }.partition { it["categoryId"] == category["categoryId"] }
        val shown = host.visibleText()
        assertTrue(shown.toString(), inIt.all { it["title"].asString in shown } && others.none { it["title"].asString in shown })
        // The strip shows every category, the chosen one checked.
        val chips = host.views(host.activity.window.decorView).filterIsInstance<Chip>().toList()
        // The chips must match in order: the "all" chip first, then every charity category in the
        // catalogue's order.
        assertEquals(listOf(host.text(R.string.all)) + backend.catalogue.categories.filter { it["productType"].asString == "charity" }.map { it["title"].asString },
            chips.map { it.text.toString() })
        assertEquals(listOf(category["title"].asString), chips.filter { it.isChecked }.map { it.text.toString() })
    }
}
