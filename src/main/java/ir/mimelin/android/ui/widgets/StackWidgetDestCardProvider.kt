/*
 * A home-screen widget that shows non-owned debit cards in a stack, with rows supplied by
 * StackWidgetDestCardService. onUpdate wires each widget instance's adapter, empty view, row-click
 * template and empty-view click as broadcasts back to this provider. onReceive turns those
 * broadcasts into activity launches. It reuses the action strings and item key from
 * StackWidgetOriginCardProvider and marks its launches with extra_position 1 and owns_the_card
 * false.
 */
package ir.mimelin.android.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.RemoteViews
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import colors.getColorRes as color
import util.renderTextBitmap

/**
 * Implementation of App Widget functionality.
 */
class StackWidgetDestCardProvider : AppWidgetProvider() {

    /**
     * Row taps arrive here with the card id that the service's fill-in intent merged in. super
     * runs last, so standard widget broadcasts still reach onUpdate.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == StackWidgetOriginCardProvider.itemClickAction) {
            context.startActivity(Intent(context, CardsListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = "widget_click"
                putExtra("extra_id", intent.getStringExtra(StackWidgetOriginCardProvider.extraItemKey))
                // 1 marks a tap from this widget; the origin widget sends 0.
                putExtra("extra_position", 1)
            })
        }

        if (intent.action != null && intent.action == StackWidgetOriginCardProvider.emptyClickAction) {
            context.startActivity(Intent(context, AddCardActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // false asks the add screen for a card the user does not own.
                putExtra("owns_the_card", false)
            })
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.provider_layout)

            // Setting the data URI from the intent's own contents makes intents for different
            // widget ids unequal under filterEquals, so each instance gets its own adapter
            // binding.
            val svcIntent = Intent(context, StackWidgetDestCardService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }

            views.setRemoteAdapter(R.id.stackview, svcIntent)
            views.setEmptyView(R.id.stackview, R.id.empty_view)

            // Causes the factory's onDataSetChanged to reload the cards.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stackview)

            val clickIntentTemplate = Intent(context, StackWidgetDestCardProvider::class.java).apply {
                action = StackWidgetOriginCardProvider.itemClickAction
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            // Mutable so each row's fill-in intent can add the card id. Both PendingIntents use
            // request code 0 and are kept apart by action and data.
            val clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            views.setPendingIntentTemplate(R.id.stackview, clickPendingIntentTemplate)

            val buttonClickIntentTemplate = Intent(context, StackWidgetDestCardProvider::class.java).apply {
                action = StackWidgetOriginCardProvider.emptyClickAction
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            // Immutable, because the empty-view click needs no fill-in data.
            val buttonClickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, buttonClickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.empty_view, buttonClickPendingIntentTemplate)

            val itemTabInst =
                context.getString(R.string.widget_empty_destination_card)
            // The empty-state message is drawn into a bitmap so the given font resource and color
            // apply inside RemoteViews.
            val itemTabInstText = renderTextBitmap(
                context = context,
                text = itemTabInst,
                width = 250,
                height = 30,
                textSize = 16,
                color = color(context, R.color.black),
                font = R.font.sf_r,
                gravity = Gravity.CENTER
            )
            views.setImageViewBitmap(R.id.item_tab_inst, itemTabInstText)

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    companion object {
        /**
         * Sends an update broadcast carrying every placed instance id, which runs onUpdate for
         * each; with no instances the array is empty.
         */
        fun sendUpdateBroadcast(context: Context) {
            Intent(context, StackWidgetDestCardProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, StackWidgetDestCardProvider::class.java))
                )
            }.also {
                context.sendBroadcast(it)
            }
        }
    }
}
