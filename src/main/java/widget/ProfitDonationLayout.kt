/*
 * Builds a scrolling right-to-left donation page in code: a 64dp logo, a centred title, and three
 * DonationCards stacked with 16dp gaps, of which only the third shows its second button. bindStore
 * fills the title and logo from a Store. Each card is filled through its own setup, then switched
 * with setActive and recoloured with setStyle, while callers attach listeners to its public
 * buttons. A card keeps its raw description and an HTML flag, so the two can change in either
 * order and the shown text is rebuilt from both. Sizes are given in dp and turned into pixels by
 * the shared dp helper.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.view.ext.PriceFormatter
import app.view.ext.loadRoundedImage
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store

/**
 * The donation page of a charity: the charity's name and logo, then three cards (profit, income
 * and the monthly order).
 */
class ProfitDonationLayout(context: Context) {

    private val logo = ImageView(context)
    private val title = TextView(context).apply {
        textSize = 16f
        gravity = Gravity.CENTER
    }

    /**
     * Public so the caller can fill each card and set click listeners on its buttons.
     */
    val profitCard = DonationCard(context, hasExtraButton = false)
    val incomeCard = DonationCard(context, hasExtraButton = false)
    val recurrentCard = DonationCard(context, hasExtraButton = true)

    val root: ScrollView = ScrollView(context).apply {
        val padding = dp(context, 16)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Children laid out by start and end, such as the card rows' start margins, mirror to
            // right-to-left whatever the device language.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(padding, 0, padding, padding)
            addView(logo, LinearLayout.LayoutParams(dp(context, 64), dp(context, 64)).apply { gravity = Gravity.CENTER_HORIZONTAL })
            addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(context, 8)
            })
            listOf(profitCard, incomeCard, recurrentCard).forEach { card ->
                addView(card.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(context, 16)
                })
            }
        })
    }

    fun bindStore(store: Store) {
        // A null title clears the text.
        title.text = store.title.orEmpty()
        logo.loadRoundedImage(store.icon)
    }

    /**
     * One donation card: icon, header, amount and description, with its action button (and, for the
     * monthly order, a second button). isChecked is the donation being on.
     */
    class DonationCard(private val context: Context, hasExtraButton: Boolean) {
        private val icon = ImageView(context)
        private val header = TextView(context).apply { textSize = 15f }
        private val fee = TextView(context).apply { textSize = 14f }
        private val description = TextView(context).apply { textSize = 13f }
        /**
         * The raw text is kept so that a later change of the HTML flag can render it again.
         */
        private var descriptionText: String = ""
        private var html = false

        val actionButton = MaterialButton(context).apply { setText(R.string.charity_donate) }
        val extraButton = MaterialButton(context).apply {
            setText(R.string.monthly_charity_order)
            // Fixed at construction; when GONE, the weighted action button takes the whole row.
            visibility = if (hasExtraButton) View.VISIBLE else View.GONE
        }

        var isChecked: Boolean = false
            private set

        val root = MaterialCardView(context).apply {
            // Converted from dp, e.g. 12dp at density 2 gives a 24px corner radius.
            radius = dp(context, 12).toFloat()
            strokeWidth = dp(context, 1)
            val padding = dp(context, 16)
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(icon, LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)))
                    addView(header, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = dp(context, 8)
                    })
                    addView(fee)
                })
                addView(description, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(context, 8)
                })
                addView(LinearLayout(context).apply {
                    addView(actionButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    addView(extraButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = dp(context, 8)
                    })
                })
            })
        }

        /**
         * Fills the card and starts it off (not checked); value, when above 0, is shown before fee.
         */
        fun setup(@StringRes header: Int, description: String, fee: Int, @DrawableRes icon: Int, value: Int = 0) {
            this.header.setText(header)
            // Value 3000 with fee 5000 shows both formatted amounts as value / fee; a value of 0
            // or less shows the fee alone.
            this.fee.text = if (value > 0) "${PriceFormatter.format(value)} / ${PriceFormatter.format(fee)}" else PriceFormatter.format(fee)
            this.icon.setImageResource(icon)
            descriptionText = description
            showDescription()
            // setup always resets the card to unchecked, so filling a card again clears an earlier
            // setActive(true).
            setActive(false)
        }

        fun setDescriptionAsHtml(asHtml: Boolean) {
            html = asHtml
            // Renders again at once, so the flag takes effect without another setup call.
            showDescription()
        }

        private fun showDescription() {
            // Compact mode separates block elements with single line breaks.
            description.text = if (html) Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_COMPACT) else descriptionText
        }

        /** Marks the donation as on (or off); the action button then offers the other state. */
        fun setActive(active: Boolean) {
            isChecked = active
            // The label names the opposite action: cancel while the donation is on, donate while
            // it is off.
            actionButton.setText(if (active) R.string.cancel_btn else R.string.charity_donate)
        }

        /** Colours the card: no stroke clears the border; no background or icon keeps the current one. */
        fun setStyle(@ColorInt stroke: Int? = null, @ColorInt background: Int? = null, @DrawableRes icon: Int? = null) {
            // Unlike the other two arguments, a null stroke is applied as transparent, so a call
            // without a stroke removes an earlier border.
            root.strokeColor = stroke ?: Color.TRANSPARENT
            background?.let { root.setCardBackgroundColor(ColorStateList.valueOf(it)) }
            icon?.let { this.icon.setImageResource(it) }
        }
    }

    companion object {
        /**
         * Truncates toward zero: 16dp at density 1.5 gives 24, and 1dp at density 0.75 gives 0.
         */
        private fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
    }
}

/** Builds the donation page's layout. */
object ProfitDonationLayoutFactory {
    /**
     * Each call returns a new layout with its own views.
     */
    fun create(context: Context): ProfitDonationLayout = ProfitDonationLayout(context)
}
