package ir.mimelin.android.widget

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity

/**
 * The wallet's transfer sheet: the withdrawable balance and a button that opens the withdrawal
 * to a bank account.
 */
class CreditTransferBottomSheet(context: Context) : BottomSheetDialog(context) {

    private val balanceView = TextView(context).apply { textSize = 16f }

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(balanceView)
            addView(MaterialButton(context).apply {
                setText(R.string.withdrawal)
                setOnClickListener {
                    dismiss()
                    context.startActivity(Intent(context, WithdrawalActivity::class.java))
                }
            })
        })
    }

    /** Shows [balance] (rial) as the amount that can be transferred. */
    fun setBalance(balance: String) {
        balanceView.text = context.getString(R.string.wallet_balance, PriceFormatter.format((balance.toLongOrNull() ?: 0L) / 10))
    }
}
