package api.response

/**
 * The profit a markup gives on the given rate: its percent of the rate, as ProfitCalculator does
 * for a service's profit. Null when the markup has no percent.
 */
fun GeneralProfitsResponse.Data.MarkUp.calculateProfit(ratio: Float): Float? =
    percent?.let { it * ratio / 100f }
