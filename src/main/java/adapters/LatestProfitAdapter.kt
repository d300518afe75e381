package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The latest profits of the earn-income tab: each row its description and date, with the amount
 * (rial from the server) in toman. With [compact] the rows have no vertical padding.
 */
class LatestProfitAdapter(
    private val profits: List<Transaction>,
    private val context: Context,
    private val compact: Boolean,
) : RecyclerView.Adapter<LatestProfitAdapter.Holder>() {

    class Holder(row: LinearLayout, val title: TextView, val amount: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = context.resources.displayMetrics.density
        val title = TextView(context)
        val amount = TextView(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val vertical = if (compact) 0 else (8 * density).toInt()
            setPadding((8 * density).toInt(), vertical, (8 * density).toInt(), vertical)
            addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(amount)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(row, title, amount)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val profit = profits[position]
        holder.title.text = listOfNotNull(profit.persianDescription, profit.date).joinToString("\n")
        holder.amount.text = context.getString(R.string.wallet_deposit, PriceFormatter.format((profit.price ?: 0L) / 10))
    }

    override fun getItemCount(): Int = profits.size
}
