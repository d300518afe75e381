/*
 * Starts InternetPackageActivity with a postpaid request for one number, lists packages from two
 * categories and buys the first one. It checks that the operator is asked for when the request
 * lacks one. Once picked, the operator goes into the transaction together with the starting
 * request's sim type and number and the package's title and price.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.Operator
import inquiry.InternetPackagesResponse.CategoryGroup
import inquiry.InternetPackagesResponse.Package
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import user.PhoneNumber

@RunWith(RobolectricTestRunner::class)
class InternetPackageActivityTest {

    @Test
    fun allPackagesAreListedFirstAndAPackageWithoutAnOperatorIsBoughtWithThePickedOne() {
        val request = InternetPackageTransactionRequest(simType = "postpaid", mobile = PhoneNumber(number = "09121234567"))
        val intent = Intent(RuntimeEnvironment.getApplication(), InternetPackageActivity::class.java)
            .putExtra("REQUEST", request)
        val activity = Robolectric.buildActivity(InternetPackageActivity::class.java, intent).setup().get()

        activity.showCategories(listOf(
            CategoryGroup("3G", arrayListOf(Package("1GB", "1", "150000"), Package("2GB", "2", "250000"))),
            CategoryGroup("4G", arrayListOf(Package("10GB", "10", "900000"))),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvInquiry)
        // The first listing holds every category's packages together: two 3G packages plus one 4G
        // package make three rows.
        assertEquals(3, list.adapter!!.itemCount)

        // Row 0 is the 1GB package at 150000, the first package of the first category.
        list.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.btnBuy).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The request carries no operator, so buying opens the operator sheet and no transaction
        // exists yet.
        assertNull(activity.getTransactionDetail())

        // Picking Irancell completes the transaction, which keeps the sim type and number from the
        // starting request.
        sheet.findViewById<View>(R.id.irancellSelectOperatorItem).performClick()
        val bought = activity.getTransactionDetail() as InternetPackageTransactionRequest
        assertEquals(listOf(Operator.IRANCELL.value, "postpaid", "09121234567", "1GB", "150000"),
            listOf(bought.operator, bought.simType, bought.mobile?.number, bought.packageTitle, bought.priceRial))
    }
}
