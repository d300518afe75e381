/*
 * onCreate builds the layout in code, attaches the presenter and, if the intent has an identifier,
 * asks the presenter to load that payment. showPayment fills both texts and then enables the
 * repeat button, bound to the shown transaction.
 */
package ir.mimelin.android.ui.vitrin.myItems.recentPayment.view

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import javax.inject.Inject
import recentpayment.RecentPaymentView
import recentpaymentpresenter.RecentPaymentPresenter

/**
 * One past payment (extra "identifier"): its description, amount, date and state, with a button
 * that pays it again.
 */
@AndroidEntryPoint
class RecentPaymentActivity : Hilt_RecentPaymentActivity(), RecentPaymentView {

    @Inject
    lateinit var mPresenter: RecentPaymentPresenter<RecentPaymentView>

    private lateinit var tvDescription: TextView
    private lateinit var tvDetail: TextView
    private lateinit var btnRepeat: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp in pixels, e.g. 48 at density 3.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        tvDescription = TextView(this).apply { textSize = 16f }
        tvDetail = TextView(this)
        btnRepeat = Button(this).apply {
            setText(R.string.recent_payment_repeat)
            // Stays disabled until showPayment, the only place here that enables it.
            isEnabled = false
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(tvDescription)
            addView(tvDetail)
            addView(btnRepeat)
        })
        registerPresenter(mPresenter)
        mPresenter.attach(this)
        // With no extra nothing is loaded, so the texts stay empty and the button disabled.
        intent?.getStringExtra(EXTRA_IDENTIFIER)?.let { mPresenter.loadPayment(it) }
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    override fun showPayment(transaction: Transaction) {
        tvDescription.text = transaction.persianDescription.orEmpty()
        // A null price formats as 0 and a null date shows empty; e.g. a null status picks the
        // unpaid text, since only isPaid == true means paid.
        tvDetail.text = getString(
            R.string.recent_payment_detail,
            PriceFormatter.format(transaction.price ?: 0L),
            transaction.date.orEmpty(),
            getString(if (transaction.status?.isPaid == true) R.string.recent_payment_paid else R.string.recent_payment_unpaid)
        )
        btnRepeat.isEnabled = true
        // Each call sets a new listener, so the button repeats the most recent transaction shown.
        btnRepeat.setOnClickListener { mPresenter.retryTransaction(transaction) }
    }

    companion object {
        const val EXTRA_IDENTIFIER = "identifier"
    }
}
