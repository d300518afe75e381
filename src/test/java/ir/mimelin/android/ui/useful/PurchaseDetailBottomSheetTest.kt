/*
 * Checks which listener callback the purchase sheet's pay button reaches, for each gateway row and
 * credit state. pay builds the sheet for one response and registers a listener that records each
 * callback as a string. It then shows the sheet, taps one gateway row and the pay button, and
 * returns the pay label together with the recorded strings.
 */
package ir.mimelin.android.ui.useful

import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.PaymentUrlResponse

@RunWith(RobolectricTestRunner::class)
class PurchaseDetailBottomSheetTest {

    private val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }

    /** Shows the sheet for [data], taps the gateway at [position] and then pay; returns the button text and what the listener heard. */
    private fun pay(data: PaymentUrlResponse.Data, position: Int): Pair<String, List<String>> {
        // Each pay call gets a fresh list, so every case sees only its own callbacks.
        val heard = mutableListOf<String>()
        PurchaseDetailBottomSheet(ctx)
            .bindPaymentInfo(PaymentUrlResponse(data = data), false)
            .setPaymentActionListener(object : PurchaseDetailBottomSheet.PaymentActionListener {
                override fun onIncreaseCredit(creditNeedsToIncrease: String) { heard += "increase $creditNeedsToIncrease" }
                override fun onPayWithMpl() { heard += "mpl" }
                override fun onPayWithWallet() { heard += "wallet" }
                override fun onPayWithGateway(paymentUrl: String) { heard += "gateway $paymentUrl" }
            })
            .show()
        // Idling runs pending main-thread work, so the shown dialog and its views exist before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val gateways = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is measured and laid out by hand so that view holders exist for the rows.
        // Without this, findViewHolderForAdapterPosition returns null and the !! throws.
        gateways.measure(0, 0)
        gateways.layout(0, 0, 2000, 400)
        gateways.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val payButton = dialog.findViewById<Button>(R.id.btn_pay)
        // The label is read before the pay click, so it reflects the state the row tap chose.
        val label = payButton.text.toString()
        payButton.performClick()
        return label to heard
    }

    @Test
    fun payFollowsTheTappedGatewayAndCreditThatFallsShortAsksForMoreCredit() {
        // With this data the tests map position 0 to the wallet, 1 to mpl and 2 to this gateway's
        // URL. Setting isWalletAllowed makes position 1 the wallet.
        val bank = PaymentUrlResponse.Gateway().apply { setInternet(true); paymentUrl = "https://bank.example/pay/1" }
        fun data(sufficient: Boolean?) = PaymentUrlResponse.Data(
            isPayable = true, isCreditSufficient = sufficient, creditNeedsToIncrease = "125000",
            isMplAllowed = true, gateways = PaymentUrlResponse.Gateways(listOf(bank)),
        )

        val (shortLabel, short) = pay(data(sufficient = false), 0)
        // creditNeedsToIncrease "125000" shows in the label as "12,500", one tenth grouped by
        // thousands, while the listener gets the raw string.
        assertEquals(ctx.getString(R.string.text_increase_credit, "12,500"), shortLabel)
        assertEquals(listOf("increase 125000"), short)
        // A null isCreditSufficient leads to the same callback as false.
        assertEquals(listOf("increase 125000"), pay(data(sufficient = null), 0).second)
        // Once credit suffices, the tapped row decides the callback instead.
        assertEquals(listOf("wallet"), pay(data(sufficient = true), 0).second)
        assertEquals(listOf("mpl"), pay(data(sufficient = true), 1).second)
        assertEquals(listOf("gateway https://bank.example/pay/1"), pay(data(sufficient = true), 2).second)
        assertEquals(listOf("wallet"), pay(data(sufficient = true).apply { isWalletAllowed = true }, 1).second)
    }
}
