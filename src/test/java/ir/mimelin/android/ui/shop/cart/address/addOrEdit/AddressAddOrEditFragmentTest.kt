/*
 * Checks when the address form's submit button is enabled, both for an address passed in for
 * editing and for a blank new one. Form builds AddressActivity from the intent and collects its
 * views once. It then finds the submit button by its label and each CustomEditText by its title
 * string, so both cases use the same lookups.
 */
package ir.mimelin.android.ui.shop.cart.address.addOrEdit

import android.content.Intent
import android.view.View
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class AddressAddOrEditFragmentTest {

    private class Form(intent: Intent) {
        val activity = Robolectric.buildActivity(AddressActivity::class.java, intent).setup().get()
        val views = AppHost.views(activity.window.decorView).toList()
        val submit = views.filterIsInstance<MaterialButton>().single { it.text == activity.getString(R.string.address_submit) }
        /**
         * single throws unless exactly one field carries the title, so a duplicated or renamed
         * title fails here.
         */
        fun field(title: Int) = views.filterIsInstance<CustomEditText>().single { it.title == activity.getString(title) }
    }

    @Test
    fun saveNeedsATitlePlaceAddressAndATenDigitPostalCode() {
        val place = Address.NameInfo("1", "Tehran")
        val edit = Form(Intent().putExtra("address", Address("a1", "Home", "Azadi St. 4", "123456789", province = place, city = place)))
        // The edited address arrives with a nine-digit postal code. Ten digits enable submit, and
        // going back to nine disables it again.
        edit.field(R.string.postal_code).setText("1234567890")
        assertTrue(edit.submit.isEnabled)
        edit.field(R.string.postal_code).setText("123456789")
        assertFalse(edit.submit.isEnabled)
        edit.field(R.string.postal_code).setText("1234567890")
        // With ten digits restored, an empty title alone is enough to disable submit.
        edit.field(R.string.address_title).setText("")
        assertFalse(edit.submit.isEnabled)

        // A new address with every text typed still waits for a province and a city.
        val add = Form(Intent())
        add.field(R.string.address_title).setText("Home")
        add.field(R.string.address).setText("Azadi St. 4")
        add.field(R.string.postal_code).setText("1234567890")
        assertFalse(add.submit.isEnabled)
    }
}
