/*
 * A home-screen widget for the user's own debit cards, built like its destination twin but backed
 * by StackWidgetOriginCardService. onUpdate binds each instance's stack adapter, empty view, and
 * click broadcasts aimed back at this provider. onReceive opens the card list (extra_position 0)
 * or the add-card screen (owns_the_card true). The companion object defines the action strings and
 * item key that both providers and both services share.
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
class StackWidgetOriginCardProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The card id comes from the row's fill-in intent, merged into the click template set in
        // onUpdate.
        if (intent.action != null && intent.action == itemClickAction) {
            context.startActivity(Intent(context, CardsListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = "widget_click"
                putExtra("extra_id", intent.getStringExtra(extraItemKey))
                putExtra("extra_position", 0)
            })
        }

        if (intent.action != null && intent.action == emptyClickAction) {
            context.startActivity(Intent(context, AddCardActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // true asks the add screen for a card the user owns.
                putExtra("owns_the_card", true)
            })
        }
        // Called after the custom handling so update broadcasts still reach onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.provider_layout)

            val svcIntent = Intent(context, StackWidgetOriginCardService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Encoding the intent into its data URI keeps intents for different widget ids
                // distinct, so instances do not share one adapter binding.
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }

            views.setRemoteAdapter(R.id.stackview, svcIntent)
            views.setEmptyView(R.id.stackview, R.id.empty_view)

            // Triggers onDataSetChanged in the service's factory so the card list reloads.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stackview)

            val clickIntentTemplate = Intent(context, StackWidgetOriginCardProvider::class.java).apply {
                action = itemClickAction
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            // Mutable because rows fill in the card id at click time. FLAG_UPDATE_CURRENT replaces
            // the extras of a matching existing PendingIntent.
            val clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            views.setPendingIntentTemplate(R.id.stackview, clickPendingIntentTemplate)

            val buttonClickIntentTemplate = Intent(context, StackWidgetOriginCardProvider::class.java).apply {
                action = emptyClickAction
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            // Immutable, since the empty-view click carries no per-row data.
            val buttonClickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, buttonClickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.empty_view, buttonClickPendingIntentTemplate)

            val itemTabInst =
                context.getString(R.string.widget_empty_origin_card)
            // The empty-state text is drawn into a bitmap so the font resource and color are
            // applied.
            val itemTabInstText = renderTextBitmap(
                context = context,
                text = itemTabInst,
                width = 250,
                height = 30,
                textSize = 16,
                color = color(context, R.color.black_1),
                font = R.font.sf_r,
                gravity = Gravity.CENTER
            )
            views.setImageViewBitmap(R.id.item_tab_inst, itemTabInstText)

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    companion object {
        const val requestCode = 52321
        /**
         * These action strings must match both the broadcast templates and the checks in onReceive
         * of both providers.
         */
        const val itemClickAction = "ir.mimelin.android.app.ui.widget.ITEM_CLICK_ACTION"
        const val emptyClickAction = "ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION"
        /**
         * The key under which the services store the card id and the providers read it back.
         */
        val extraItemKey = "ir.mimelin.android.app.ui.widget.EXTRA_ITEM"

        /**
         * Re-runs onUpdate for every placed instance of this widget by broadcasting their ids.
         */
        fun sendUpdateBroadcast(context: Context) {
            Intent(context, StackWidgetOriginCardProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, StackWidgetOriginCardProvider::class.java))
                )
            }.also {
                context.sendBroadcast(it)
            }
        }
    }
}
