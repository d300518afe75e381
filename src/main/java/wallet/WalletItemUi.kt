package wallet

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter

/** The wallet card of the services page: the user's balance. */
class WalletItemUi(private val host: View) {
    private val balance = TextView(host.context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    val root: LinearLayout = LinearLayout(host.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#6A1B9A"))
            cornerRadius = 16 * host.context.resources.displayMetrics.density
        }
        addView(balance)
    }

    /** Shows the balance, in toman. */
    fun setBalance(amount: Long) {
        balance.text = PriceFormatter.format(amount)
    }
}

/** Builds the wallet card in the layout being built. */
fun View.walletItem(init: WalletItemUi.() -> Unit): WalletItemUi = WalletItemUi(this).apply(init)
