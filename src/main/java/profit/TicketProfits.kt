package profit

import api.response.GeneralProfitsResponse
import app.profit.view.ProfitControls

/**
 * The profit of a flight ticket purchase: its markup (key and percent) and discount, and the rate
 * the markup's percent applies to.
 */
data class TicketProfits(val price: Price?, val rate: Rate?) {
    data class Price(val markUp: String?, val percent: Float?, val discount: Discount?)
    data class Discount(val enabled: Boolean, val value: Int)
    data class Rate(val value: Float?)

    companion object {
        /** The ticket profits of the general profit rules: their markup and discount, at the commission rate. */
        fun of(profits: GeneralProfitsResponse.Data.GeneralProfits): TicketProfits = TicketProfits(
            price = Price(
                markUp = profits.markUp?.title,
                percent = profits.markUp?.percent,
                discount = profits.discount?.let { Discount(it.isActive, it.value) },
            ),
            rate = Rate(profits.commission?.rate ?: profits.payment?.value),
        )
    }
}

/** The profit the markup of price gives on rate: its percent of the rate; null without a percent. */
fun calculateProfit(price: TicketProfits.Price, rate: Float): Float? = price.percent?.let { it * rate / 100f }

/**
 * Shows a ticket profit of data toman on the card; sign marks it a gain, as the card shows every
 * profit, and an enabled discount shows its value as the general discount.
 */
fun ProfitControls.setProfit(data: Long, sign: Boolean, discount: Boolean, discountVal: Int) =
    setProfit(profit = if (sign) data else -data, isGeneral = discount, isCountBased = false, baseRial = discountVal)
