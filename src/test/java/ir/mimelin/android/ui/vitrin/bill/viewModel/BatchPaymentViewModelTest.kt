/*
 * Checks that the batch payment view model turns a gas inquiry event into a request by bill id and
 * lists the returned bills as gas bills. The test points the app at a MockWebServer through system
 * properties, builds the view model from the application's data manager, sends the event, and
 * pumps the main looper until the reply arrives. The after-hook shuts the server down and clears
 * both properties.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import android.os.Looper
import ir.mimelin.android.Base
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity.BillData
import li.BatchInquiryEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatchPaymentViewModelTest {

    /**
     * The server is started when the test instance is built, so its URL exists before any property
     * is set.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty("mimelin.baseUrl")
        System.clearProperty("mimelin.buildType")
    }

    @Test
    fun aGasInquiryAsksByBillIdAndListsTheBillsAsGasBills() {
        System.setProperty("mimelin.baseUrl", server.url("/api/").toString())
        System.setProperty("mimelin.buildType", "local")
        val vm = BatchPaymentViewModel((RuntimeEnvironment.getApplication() as Base).dataManager)
        fun inquire(event: BatchInquiryEvent): List<BillData> {
            server.enqueue(MockResponse().setBody("""{"success":true,"data":{"bills":[{"billId":"7001","paymentId":"5000012345"}]}}"""))
            // Snapshotting the count makes the loop below wait for a request this event caused,
            // not an earlier one.
            val asked = server.requestCount
            vm.events.trySend(event)
            val end = System.currentTimeMillis() + 5000
            // Keeps idling the main looper until a new request was counted and the flow holds
            // bills, or 5 seconds pass.
            while ((server.requestCount == asked || vm.batchBillsFlow.value == null) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // On a timeout, an empty list makes the assertion fail on its contents instead of on a
            // null.
            return vm.batchBillsFlow.value.orEmpty()
        }

        val bills = inquire(BatchInquiryEvent.InquireGasBill("7001"))
        assertEquals("/api/services/bill/v2/inquiry/gas/7001/billId", server.takeRequest().path)
        assertEquals(listOf(true to "7001"), bills.map { (it is BillData.GasBillData) to it.data.billId })
    }
}
