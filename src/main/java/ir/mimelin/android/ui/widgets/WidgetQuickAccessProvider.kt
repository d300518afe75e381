package ir.mimelin.android.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import ir.mimelin.android.service.WidgetQuickAccessUpdateService
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity

/**
 * The quick-access home-screen widget: a list of the numbers the user topped up recently. Its
 * views are built by [WidgetQuickAccessUpdateService]; a tap on a number (a fill-in intent on the
 * update action, carrying [EXTRA_NUMBER]) opens the top-up screen for that number, and the update
 * action without a number rebuilds every placed widget.
 */
class WidgetQuickAccessProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == getUpdateAction()) {
            val number = intent.getStringExtra(EXTRA_NUMBER)
            if (number != null) {
                context.startActivity(Intent(context, MobileNetAndChargeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("number", number)
                    putExtra("page", "0")
                })
            } else {
                update(context)
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        update(context)
    }

    companion object {
        /** The extra of a list row's fill-in intent: the number the row shows. */
        const val EXTRA_NUMBER = "ir.mimelin.android.ui.widgets.QUICK_ACCESS_NUMBER"

        @JvmStatic
        fun getUpdateAction(): String = "ir.mimelin.android.ui.widgets.QUICK_ACCESS_UPDATE"

        /** Rebuilds every placed quick-access widget. */
        @JvmStatic
        fun update(context: Context) {
            context.startService(Intent(context, WidgetQuickAccessUpdateService::class.java))
        }
    }
}
