package app.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui

/** One credit: title and subtitle, amount in toman, the card it is on and a description. */
class CreditDetailsView(override val ctx: Context) : Ui {
    private val titleView = TextView(ctx).apply { typeface = FontUtils.medium(ctx); textSize = 14f }
    private val subtitleView = TextView(ctx).apply { textSize = 12f }
    private val amountView = TextView(ctx).apply { typeface = FontUtils.bold(ctx); textSize = 16f }
    private val cardNumberView = TextView(ctx).apply { textSize = 12f }
    private val descriptionView = TextView(ctx).apply { textSize = 12f }

    override val root = MaterialCardView(ctx).apply {
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dip(12), dip(12), dip(12), dip(12))
            listOf(titleView, subtitleView, amountView, cardNumberView, descriptionView).forEach { addView(it) }
        })
    }

    fun setDetails(title: String, subtitle: String?, amount: Long, cardNumber: String?, description: String) {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        amountView.text = "${PriceFormatter.format(amount)} ${ctx.getString(R.string.toman)}"
        cardNumberView.text = PriceFormatter.formatCardNumber(cardNumber)
        cardNumberView.visibility = if (cardNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        descriptionView.text = description
    }
}

/** A [CreditDetailsView], set up by [init]. */
fun creditDetails(context: Context, init: CreditDetailsView.() -> Unit = {}): CreditDetailsView =
    CreditDetailsView(context).apply(init)
