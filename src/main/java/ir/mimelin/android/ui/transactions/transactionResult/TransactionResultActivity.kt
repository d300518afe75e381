/*
 * Shows the result of one transaction passed in the intent as a Serializable extra, in a layout
 * built in code: a paid or unpaid heading, the transaction's known details, and one button. The
 * button sends a paid transaction to the presenter's receipt action and an unpaid one to its retry
 * action. Without the extra the activity finishes at once.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.BasePresenter2
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import javax.inject.Inject

/**
 * The result of one transaction (extra [EXTRA_TRANSACTION]): paid or not, its description, amount,
 * date and order code. An unpaid one can be checked again with the bank, a paid one shows its
 * receipt.
 */
@AndroidEntryPoint
class TransactionResultActivity : Hilt_TransactionResultActivity() {

    @Inject
    lateinit var mPresenter: BasePresenter2<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        @Suppress("DEPRECATION")
        val transaction = intent.getSerializableExtra(EXTRA_TRANSACTION) as? Transaction
        if (transaction == null) {
            finish()
            return
        }
        // A missing status or isPaid counts as unpaid.
        val paid = transaction.status?.isPaid == true
        // 16 dp in pixels; at density 2.0 this is 32.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(if (paid) R.string.transaction_paid else R.string.transaction_unpaid)
                textSize = 18f
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                // Absent fields are left out rather than shown as blank lines; the price is
                // divided by 10 before formatting.
                text = listOfNotNull(
                    transaction.persianDescription,
                    transaction.price?.let { getString(R.string.transaction_amount, PriceFormatter.format(it / 10)) },
                    transaction.date,
                    transaction.orderCode?.let { getString(R.string.transaction_order_code, it) },
                ).joinToString("\n")
            })
            addView(MaterialButton(context).apply {
                setText(if (paid) R.string.transaction_receipt else R.string.transaction_check_again)
                setOnClickListener {
                    // paid is fixed when the view is built, so the button's action stays the same
                    // while the screen is shown.
                    if (paid) mPresenter.showTransactionReceipt(transaction) else mPresenter.retryTransaction(transaction)
                }
            })
        })
    }

    companion object {
        const val EXTRA_TRANSACTION = "transaction"
    }
}
