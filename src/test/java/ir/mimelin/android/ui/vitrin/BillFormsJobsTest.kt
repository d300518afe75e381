/*
 * Drives the app through AppHost against the backend the base class provides. It signs in, opens
 * bills and my bills, adds a landline bill with a number and a title, and saves it. Saving must
 * land back on BillActivity with the new title listed.
 */
package ir.mimelin.android.ui.vitrin

import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The bill forms, from the main screen's "Bills" tile: a batch inquiry typed in, a saved bill. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillFormsJobsTest : WithStandInBackend() {

    private val host = AppHost(backend)

    /**
     * Strings are read from whichever activity is current, so labels resolve after each screen
     * change.
     */
    private fun text(id: Int) = host.activity.getString(id)

    @Test
    fun aSavedLandlineBillClosesTheFormAndIsListedUnderMyBills() {
        host.signIn()
        host.tap(text(R.string.inquiry_bills))
        host.tap(text(R.string.bill_service_my_bills))
        host.tap(text(R.string.bill_add))
        host.tap(text(R.string.bill_type_title))
        host.tap(text(R.string.bill_type_landline))
        host.type(text(R.string.telephone_number), "02112345678")
        host.type(text(R.string.bill_title_field), "Home phone")
        host.tap(text(R.string.save))
        // Gives the save and the return to the bill list time to finish before the checks.
        host.run(2000)
        assertEquals(BillActivity::class.java, host.activity.javaClass)
        // AddBillActivity must be among the activities the host saw started, so the bill went
        // through the form even though BillActivity is in front again.
        assertTrue(AddBillActivity::class.java in host.started)
        assertTrue(host.visibleText().toString(), host.visibleText().any { it.contains("Home phone") })
    }
}
