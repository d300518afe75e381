package ir.mimelin.android.service

import android.os.Bundle
import ir.mimelin.android.R
import ir.mimelin.android.ui.landing.view.LandingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppHost
import start.WithStandInBackend

/** The push messages' jobs, from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushJobsTest : WithStandInBackend() {

    @Test
    fun aLinkPushTappedWhileTheAppIsInTheBackgroundEndsOnItsScreenOnce() {
        val host = AppHost(backend)
        host.signIn()
        val before = host.started.size
        // With the app in the background the system shows the message; its tap starts the launcher
        // with the message's data as extras.
        host.launch(Bundle().apply { putString("intent", "app://deeplink.example?purchaseId=P1") })
        host.run(3000)
        assertEquals(
            listOf(LandingActivity::class.java, LandingActivity::class.java, MainActivity::class.java),
            host.started.drop(before)
        )
        assertEquals("P1", host.activity.intent.getStringExtra("PURCHASE_ID"))
    }

    @Test
    fun aLinkPushTappedOnTheFirstRunEndsOnItsScreenAfterOnboardingAndSignIn() {
        val host = AppHost(backend)
        host.signIn("09120000251", Bundle().apply { putString("intent", "app://deeplink.example?purchaseId=P2") })
        assertEquals(MainActivity::class.java, host.activity.javaClass)
        assertEquals("P2", host.activity.intent.getStringExtra("PURCHASE_ID"))
    }

    @Test
    fun aLinkPushTappedWhileSignedOutAfterOnboardingEndsOnItsScreenAfterSignIn() {
        val host = AppHost(backend)
        // Onboarding seen, the sign-in left at its code; the push then goes straight to sign-in.
        host.enterPhone("09120000252")
        host.signIn("09120000252", Bundle().apply { putString("intent", "app://deeplink.example?purchaseId=P3") })
        assertEquals(MainActivity::class.java, host.activity.javaClass)
        assertEquals("P3", host.activity.intent.getStringExtra("PURCHASE_ID"))
    }

    @Test
    fun aTransactionPushTappedWhileTheAppIsInTheBackgroundEndsOnThatTransactionsState() {
        val host = AppHost(backend)
        host.signIn()
        // A payment the user started and left at the bank: its transaction stays unpaid.
        val user = backend.user("09121234567")!!
        backend.startPayment(user, "charity", 50000, "کمک به خیریه")
        val id = backend.transactions(user).last().asJsonObject["identifier"].asString
        host.launch(Bundle().apply { putString("intent", "app://deeplink.example?id=$id") })
        host.run(3000)

        val shown = host.visibleText()
        assertTrue(shown.toString(), shown.contains(host.activity.getString(R.string.base_transaction_failed)))
        assertTrue(shown.contains("کمک به خیریه"))
    }
}
