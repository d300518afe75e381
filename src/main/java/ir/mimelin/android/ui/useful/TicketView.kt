/*
 * Lays out a card with two columns. The left column takes a weight of 1, so it gets whatever width
 * the right column leaves, and stacks the description over the date. The right column is sized to
 * its content and stacks the price over the status. The four text views are built once in the
 * fields and only refilled by setTransaction, so one view can be rebound to another transaction.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip

/** A transaction as a ticket: description and date, amount in toman, and whether it succeeded. */
class TicketView(context: Context) : MaterialCardView(context) {

    private val titleView = TextView(context).apply { typeface = FontUtils.medium(context); textSize = 14f }
    private val dateView = TextView(context).apply { textSize = 12f }
    private val priceView = TextView(context).apply { typeface = FontUtils.bold(context); textSize = 14f; gravity = Gravity.END }
    private val statusView = TextView(context).apply { textSize = 12f; gravity = Gravity.END }

    init {
        val padding = dip(12)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(titleView)
                addView(dateView)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(priceView)
                addView(statusView)
            })
        })
        // Full width, with 8 dp margins left and right and 4 dp above and below; dip converts
        // these dp values to pixels.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(dip(8), dip(4), dip(8), dip(4))
        }
    }

    fun setTransaction(transaction: Transaction) {
        titleView.text = transaction.persianDescription
        dateView.text = transaction.date
        priceView.text = "${PriceFormatter.format(transaction.price)} ${context.getString(R.string.toman)}"
        // A transaction whose info is null counts as failed, the same as one whose isSuccess() is
        // false. Both the status text and its colour follow this flag.
        val success = transaction.info?.isSuccess() == true
        statusView.setText(if (success) R.string.transaction_successful else R.string.transaction_failed)
        statusView.setTextColor(ContextCompat.getColor(context, if (success) R.color.green else R.color.red))
    }
}
