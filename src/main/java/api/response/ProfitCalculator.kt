package api.response

import api.response.GeneralProfitsResponse.Data.Profit
import carservices.CarServicesProfits

/**
 * The profit a user earns on a service: the profit's percent of the given rate (the commission
 * or payment value the service pays), e.g. 2 % of a rate of 5000 is 100. Null when the profit
 * has no percent.
 */
object ProfitCalculator {

    fun calculate(profit: Profit, ratio: Float?): Float? =
        profit.percent?.let { percent -> percent * (ratio ?: 0f) / 100f }

    fun calculate(profit: CarServicesProfits.CarProfit, ratio: Float?): Float? = calculate(profit.profit, ratio)
}
