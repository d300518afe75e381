/*
 * Supplies the rows for the owned card stack widget. The factory loads cards with ownership true
 * from the injected DataManager when created and on each data-change notice, then builds one row
 * per card from the same item layout used for destination cards. The persian name fills the owner
 * slot and a fixed string fills the bank label. Each row's fill-in intent carries the card id to
 * StackWidgetOriginCardProvider's click template.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import database.DataManager
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import javax.inject.Inject
import app.view.ext.PriceFormatter
import colors.getColorRes as color
import util.renderTextBitmap

@AndroidEntryPoint
open class StackWidgetOriginCardService : Hilt_StackWidgetOriginCardService() {

    /**
     * Injected by Hilt in the service's onCreate before any factory method reads it.
     */
    @Inject
    lateinit var mDataManager: DataManager

    private var gson : Gson? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        // The intent is not passed on, so every widget instance gets the same owned-card list.
        return CardsRemoteViewsFactory(applicationContext)
    }

    inner class CardsRemoteViewsFactory(private val mContext: Context) : RemoteViewsService.RemoteViewsFactory {
        /**
         * Refilled whole on creation and on every data-change notice.
         */
        private val cards = ArrayList<DebitCard>()

        override fun onCreate() {
            cards.clear()
            cards.addAll(mDataManager.getDebitCardsByOwnership(true))
            gson = Gson()
        }

        override fun onDataSetChanged() {
            cards.clear()
            cards.addAll(mDataManager.getDebitCardsByOwnership(true))
        }

        override fun onDestroy() {
            cards.clear()
        }

        override fun getCount(): Int {
            return cards.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // Guards against a request made after the list became empty; otherwise the position
            // must be below cards.size.
            if (cards.size == 0) return null
            // Build the RemoteViews for the card at this position.
            val row = RemoteViews(mContext.packageName, R.layout.destination_wallet_widget_item)

            // The owner slot shows the card's persian name, or an empty string when it is null.
            row.setImageViewBitmap(
                R.id.cardOwner, renderTextBitmap(
                    context = mContext,
                    text = cards[position].persianName ?: "",
                    width = 210,
                    height = 50,
                    textSize = 16,
                    color = color(mContext, R.color.white_1),
                    font = R.font.sf_r_num,
                    gravity = Gravity.CENTER_VERTICAL
                )
            )

            row.setImageViewBitmap(
                R.id.cardNumber, renderTextBitmap(
                    context = mContext,
                    text = PriceFormatter.formatCardNumber(cards[position].cardNumber),
                    width = 250,
                    height = 50,
                    textSize = 19,
                    color = color(mContext, R.color.white_1),
                    font = R.font.sf_r,
                    gravity = Gravity.CENTER
                )
            )

            // This widget shows a fixed label here instead of the bank's name.
            row.setTextViewText(
                R.id.bankPersianName,
                mContext.getString(R.string.message_transaction_wallet_balance)
            )

            // Sets the icon only when the bank name resolves to a resource.
            DebitCard.bankIconResource(cards[position].bankName)
                ?.let { row.setImageViewResource(R.id.bankIcon, it) }

            // Set the on-click listener for each item
            val fillInIntent = Intent()
            val extras = Bundle()
            // The provider reads the card id from the merged click intent under this key.
            extras.putString(StackWidgetOriginCardProvider.extraItemKey, cards[position].id)
            fillInIntent.putExtras(extras)
            row.setOnClickFillInIntent(R.id.widget_item, fillInIntent)

            return row
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * The id equals the position, so an id stays tied to a slot even if the card order
         * changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
