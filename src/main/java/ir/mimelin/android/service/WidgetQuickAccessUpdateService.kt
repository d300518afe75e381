/*
 * Refreshes every placed WidgetQuickAccessProvider widget and then stops itself. For each widget
 * id, fresh RemoteViews bind the list to WidgetQuickAccessService as its adapter and set an
 * empty-state view. A pending broadcast sends the provider's update action with that widget id.
 * The list data is then marked changed and the views are pushed to the widget manager.
 */
package ir.mimelin.android.service

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.widget.RemoteViews
import ir.mimelin.android.R
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService

class WidgetQuickAccessUpdateService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val widgetManager = AppWidgetManager.getInstance(applicationContext)
        val widgetCards = widgetManager.getAppWidgetIds(
            ComponentName(application, WidgetQuickAccessProvider::class.java)
        )

        for (widgetId in widgetCards) {

            // The views are rebuilt from the layout on each run rather than patched.
            val views = RemoteViews(packageName, R.layout.layout_widget_card_last_list)

            val toggleIntent = Intent(applicationContext, WidgetQuickAccessService::class.java)
            toggleIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Intent equality ignores extras, so putting the intent's own URI in its data makes
            // each widget's intent distinct. Without it, all widgets would share one adapter
            // intent.
            toggleIntent.data = Uri.parse(toggleIntent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.lv_widget, toggleIntent)
            // The details text is shown while the adapter has no items.
            views.setEmptyView(R.id.lv_widget, R.id.tv_widget_details)

            // Tells the widget host to fetch the list items again from the adapter service.
            widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.lv_widget)

            val mainIntent = Intent(applicationContext, WidgetQuickAccessProvider::class.java)
            mainIntent.action = WidgetQuickAccessProvider.getUpdateAction()
            mainIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // As with the adapter intent, the unique data keeps each widget's pending intent
            // separate despite all using request code 0.
            mainIntent.data = Uri.parse(mainIntent.toUri(Intent.URI_INTENT_SCHEME))

            // FLAG_MUTABLE lets each list item's fill-in intent be merged into this template when
            // the item is tapped.
            val toggleItemBroadcastPendingIntent =
                PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            views.setPendingIntentTemplate(R.id.lv_widget, toggleItemBroadcastPendingIntent)

            widgetManager.updateAppWidget(widgetId, views)
        }

        // The work is done, so the service stops itself and is not restarted after being killed.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopSelf()
    }
}
