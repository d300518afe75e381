/*
 * Sends the card stack widgets' click broadcasts straight to their onReceive and inspects the
 * activity each one starts. It checks which tab of the cards list opens for each stack, and when
 * the add-card screen opens instead.
 */
package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetProvider
import android.content.Intent
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StackWidgetProvidersTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every tap carries card-7 as the item key, and the started intent is read back from the
     * application's shadow, which gives null if nothing was started.
     */
    private fun tap(provider: AppWidgetProvider, action: String): Intent {
        provider.onReceive(app, Intent(action).putExtra(StackWidgetOriginCardProvider.extraItemKey, "card-7"))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aCardTapOpensThatCardOnItsOwnTabAndAnEmptyOthersStackTapAddsAnothersCard() {
        val own = tap(StackWidgetOriginCardProvider(), StackWidgetOriginCardProvider.itemClickAction)
        assertEquals(CardsListActivity::class.java.name, own.component?.className)
        assertEquals("widget_click", own.action)
        assertEquals("card-7", own.getStringExtra("extra_id"))
        assertEquals(0, own.getIntExtra("extra_position", -1))

        // The destination provider takes the origin provider's action and key but opens position
        // 1.
        val dest = tap(StackWidgetDestCardProvider(), StackWidgetOriginCardProvider.itemClickAction)
        assertEquals(CardsListActivity::class.java.name, dest.component?.className)
        assertEquals("card-7", dest.getStringExtra("extra_id"))
        assertEquals(1, dest.getIntExtra("extra_position", -1))

        // The empty action on the destination stack opens AddCardActivity, marking the card as not
        // the user's own.
        val addDest = tap(StackWidgetDestCardProvider(), StackWidgetOriginCardProvider.emptyClickAction)
        assertEquals(AddCardActivity::class.java.name, addDest.component?.className)
        assertEquals(false, addDest.getBooleanExtra("owns_the_card", true))
    }
}
