/*
 * Drives the view built by createDeliveryView under Robolectric and records every submission its
 * callback receives. A seven-digit phone leaves the buy button disabled and an eleven-digit one
 * enables it once a name is set. Each click sends the address id, name, phone, method name and
 * hour. After a switch to postal, no hour is sent even though one was chosen earlier.
 */
package app.checkout.hours

import android.view.View
import start.AppHost
import android.widget.Button
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart.DeliveryInfo.DeliveryMethodType
import ir.mimelin.android.data.model.api.shop.address.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeliveryViewTest {

    @Test
    fun buyNeedsANameAndAMobileAndSendsTheChosenMethodWithTheCourierHourOnly() {
        val ctx = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App7030_RTL) }
        val sent = ArrayList<List<String?>>()
        val view = ctx.createDeliveryView(true, emptyList(), {}, true) { addressId, name, phone, method, hour ->
            sent += listOf(addressId, name, phone, method, hour)
        }
        // Finds the button by its label among all views under the root, so the test relies on the
        // text and not on an id.
        val buy = AppHost.views(view.root).filterIsInstance<Button>().single { it.text == ctx.getString(R.string.buy) }

        view.setName("Sara")
        view.setPhone("0912123")
        assertFalse(buy.isEnabled)
        view.setPhone("09121234567")
        assertTrue(buy.isEnabled)

        view.setAddress(Address(addressId = "a1"))
        view.setDeliveryMethod(DeliveryMethodType.COURIER)
        view.setDeliveryPeriod("10-14")
        buy.performClick()
        // The period chosen for courier is not cleared here; the expected null in the second
        // record shows that the hour is left out for postal.
        view.setDeliveryMethod(DeliveryMethodType.POSTAL)
        buy.performClick()

        assertEquals(
            listOf(
                listOf("a1", "Sara", "09121234567", "courier", "10-14"),
                listOf("a1", "Sara", "09121234567", "postal", null),
            ),
            sent,
        )
    }
}
