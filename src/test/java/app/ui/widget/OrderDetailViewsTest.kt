/*
 * Builds a row with createProductCountView on a resumed Robolectric activity and finds its
 * AddProductCount picker by walking the row's view tree. The first test rebinds one row from one
 * product to another. The second emits counts on the product's isHapticFeedbackEnabled flow and
 * checks that they reach the row only until the activity is destroyed.
 */
package app.ui.widget

import androidx.appcompat.app.AppCompatActivity
import app.product.ShopItemType
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.AddProductCount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppHost

/** The order details' product row: its count picker follows the product it shows, and only while its screen lives. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailViewsTest {

    /**
     * setup() takes the activity to resumed, so the row's collection is tied to a live lifecycle,
     * which the second test later ends.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val row = screen.get().apply { setTheme(R.style.Theme_App7030_RTL) }.createProductCountView()
    /**
     * Looked up again on each read. single() fails if the row holds no picker or more than one.
     */
    private val picker get() = AppHost.views(row.root).filterIsInstance<AddProductCount>().single()

    @Test
    fun aRowReboundFromALimitedProductToOneWithoutALimitNoLongerCapsItsCount() {
        // Finite(maxCount = 1) caps the picker at 1.
        row.bindProduct(ShopItemType.ProductItem(Product(id = "a", selectedCount = 1, finite = Product.Finite(maxCount = 1))), false)
        assertEquals(1, picker.maxNumber)
        // Rebinding to a product without Finite must reset the cap to Int.MAX_VALUE rather than
        // keep the earlier 1.
        row.bindProduct(ShopItemType.ProductItem(Product(id = "b", selectedCount = 1)), true)
        assertEquals(Int.MAX_VALUE, picker.maxNumber)
    }

    @Test
    fun aRowFollowsItsProductsCountChangesUntilItsScreenIsClosed() {
        val product = Product(id = "a", selectedCount = 1)
        row.bindProduct(ShopItemType.ProductItem(product), true)
        // The first value of the pair is the new count. Idling the main looper delivers it to the
        // row.
        product.isHapticFeedbackEnabled.tryEmit(3 to false)
        ShadowLooper.idleMainLooper()
        assertEquals(3, picker.number)

        // Once the activity is destroyed, the emission of 5 must reach neither the picker nor the
        // product's selectedCount, and both stay at 3.
        screen.pause().stop().destroy()
        product.isHapticFeedbackEnabled.tryEmit(5 to false)
        ShadowLooper.idleMainLooper()
        assertEquals(3, picker.number)
        assertEquals(3, product.selectedCount)
    }
}
