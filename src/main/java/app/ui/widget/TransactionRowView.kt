/*
 * Lays out one transaction entry in a ConstraintLayout. A colored status badge with an arrow sits
 * at the start, the title and description sit beside it, and the amount and date are stacked at
 * the end above a divider. The views are built once with the class, and bind fills them for a
 * given transaction and can be called again for another. The info string chooses both the badge
 * color, through createStatusBackground, and the arrow's rotation. The sign of price decides how
 * the amount is written and, for unknown info values, which way the arrow points.
 */
package app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import colors.getColorRes
import app.view.ext.hideView
import ir.mimelin.android.widget.DividerView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import ir.mimelin.android.R

class TransactionRowView(override val ctx: Context) : TransactionRow {

    val titleView = textView {
        typeface = FontUtils.regular(ctx)
        setTextColor(color(R.color.text_secondary_grey))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    val descriptionView = textView {
        typeface = FontUtils.medium(ctx)
        setTextColor(color(R.color.toggle_inactive))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.RIGHT
    }

    val priceView = textView {
        typeface = FontUtils.regular(ctx)
        setTextColor(color(R.color.button_primary))
        gravity = Gravity.LEFT
        textDirection = View.TEXT_DIRECTION_ANY_RTL
        textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    val dateView = textView {
        typeface = FontUtils.bold(ctx)
        setTextColor(color(R.color.date_text))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    // Rounded square behind the status icon, colored by transaction type
    fun createStatusBackground(status: String): Drawable {
        return GradientDrawable().apply {
            // Fixed 28dp size; because iconContainer wraps its content, this intrinsic size sets
            // the badge size around the 12dp arrow.
            setSize(dpToPx(28), dpToPx(28))
            // Radius is 10dp converted to pixels, e.g. a density of 3.0 gives 30px.
            cornerRadius = ctx.resources.displayMetrics.density * 10f
            // profit, convertProfitToCredit and addDirectly share button_primary,
            // withdrawal_request and blockCredit share accent_red, and any other string, including
            // an empty one, gets primary_blue_text.
            setColor(
                when (status) {
                    "profit" -> ResourceUtils.getColor(ctx, R.color.button_primary)
                    "withdrawal_request" -> ResourceUtils.getColor(ctx, R.color.accent_red)
                    "convertProfitToCredit" -> ResourceUtils.getColor(ctx, R.color.button_primary)
                    "blockCredit" -> ResourceUtils.getColor(ctx, R.color.accent_red)
                    "addCreditByAdmin" -> ResourceUtils.getColor(ctx, R.color.admin_credit_status)
                    "addDirectly" -> ResourceUtils.getColor(ctx, R.color.button_primary)
                    else -> ResourceUtils.getColor(ctx, R.color.primary_blue_text)
                }
            )
        }
    }

    val iconView = imageView {
        // Tints the arrow drawable set later in bind with button_text_on_primary.
        setColorFilter(getColorRes(R.color.button_text_on_primary))
    }

    val iconContainer = frameLayout {
        // An empty status falls to the else branch, so the badge is primary_blue_text until bind
        // sets it.
        background = createStatusBackground("")
    }

    override val root = constraintLayout {

        // Price is top-aligned with the title, which is itself top-aligned with the badge, so all
        // three share one top edge.
        add(priceView, lParams(wrapContent, wrapContent) {
            topToTopOf(titleView)
            endOfParent(dip(24))
        })

        add(dateView, lParams(wrapContent, wrapContent) {
            topToBottomOf(priceView, dip(8))
            endOfParent(dip(16))
        })

        add(iconContainer.apply {
            add(iconView, lParams(dip(12), dip(12), gravity = Gravity.CENTER))
        }, lParams(wrapContent, wrapContent) {
            topOfParent(dip(16))
            startOfParent(dip(16))
        })

        // horizontalBias 0 pins the title to the badge side of the space between badge and price
        // instead of centering it.
        add(titleView, lParams(wrapContent, wrapContent) {
            horizontalBias = 0f
            topToTopOf(iconContainer)
            startToEndOf(iconContainer, dip(16))
            endToStartOf(priceView, dip(16))
        })

        // MATCH_CONSTRAINT makes the description fill the width between badge and date, so long
        // text wraps instead of running under the date.
        add(descriptionView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
            horizontalBias = 0f
            topToBottomOf(titleView, dip(4))
            startToEndOf(iconContainer, dip(16))
            endToStartOf(dateView, dip(8))
        })

        // The divider's ends follow dateView's start and titleView's end, and it sits 8dp below
        // the date.
        add(DividerView(ctx).apply {
            setBackgroundColor(getColorRes(R.color.button_disabled))
        }, lParams(matchParent, wrapContent) {
            startToStartOf(dateView)
            endToEndOf(titleView)
            topToBottomOf(dateView, dip(8))
        })
    }

    override fun bind(title: String, description: String?, price: Int, date: String, info: String) {

        titleView.text = title

        // An empty title is hidden; any other title is made visible again, which undoes a hide
        // from an earlier bind.
        if (title.isEmpty())
            titleView.hideView()
        else
            titleView.visibility = View.VISIBLE

        // Negative amounts are shown as their absolute value followed by a minus sign
        when {
            // Example: price -2500 sends 2500 to PriceFormatter.format, and the minus is appended
            // after the formatted digits. In both branches the currency unit is passed to
            // buildSpannable as a separate part, after a space, together with two colors, two
            // typefaces and the sizes 14f and 10f.
            price < 0 -> {
                val formatted =
                    PriceFormatter.format(((price) * -1).toLong())
                priceView.text = PriceFormatter.buildSpannable(
                    "$formatted-",
                    " ${ctx.getString(R.string.currency_unit)}",
                    ResourceUtils.getColor(ctx, R.color.title_dark_text),
                    ResourceUtils.getColor(ctx, R.color.unit_text),
                    FontUtils.regular(ctx),
                    FontUtils.bold(ctx),
                    14f,
                    10f
                )
            }
            else -> {
                // Zero and positive amounts are formatted unchanged and carry no sign.
                val formatted = PriceFormatter.format(price.toLong())
                priceView.text = PriceFormatter.buildSpannable(
                    formatted,
                    " ${ctx.getString(R.string.currency_unit)}",
                    ResourceUtils.getColor(ctx, R.color.title_dark_text),
                    ResourceUtils.getColor(ctx, R.color.unit_text),
                    FontUtils.regular(ctx),
                    FontUtils.bold(ctx),
                    14f,
                    10f
                )
            }
        }
        // A null description leaves the view showing no text.
        descriptionView.text = description
        dateView.text = date

        // Each branch sets badge color, arrow image and rotation together, so a repeated bind
        // leaves nothing from the previous one. 90 degrees is used for profit,
        // convertProfitToCredit, addCreditByAdmin and addDirectly, and 270 for withdrawal_request
        // and blockCredit.
        when (info) {
            "profit" -> with(iconView) {
                iconContainer.background = createStatusBackground("profit")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 90f
            }
            "withdrawal_request" -> with(iconView) {
                iconContainer.background =
                    createStatusBackground("withdrawal_request")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 270f
            }
            "convertProfitToCredit" -> with(iconView) {
                iconContainer.background =
                    createStatusBackground("convertProfitToCredit")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 90f
            }
            "blockCredit" -> with(iconView) {
                iconContainer.background =
                    createStatusBackground("blockCredit")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 270f
            }
            "addCreditByAdmin" -> with(iconView) {
                iconContainer.background =
                    createStatusBackground("addCreditByAdmin")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 90f
            }
            "addDirectly" -> with(iconView) {
                iconContainer.background =
                    createStatusBackground("addDirectly")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = 90f
            }
            else -> with(iconView) {
                // Unknown info values take the addCreditByAdmin color rather than
                // createStatusBackground's own default, and take the arrow direction from the
                // amount: price -100 gives 270, while price 0 or 500 gives 90.
                iconContainer.background =
                    createStatusBackground("addCreditByAdmin")
                setImageResource(R.drawable.ic_transaction_arrow)
                rotation = if (price >= 0) 90f else 270f
            }
        }
    }
}
