package bime

import api.response.BaseResponse

/**
 * A car insurance order's priced quote.
 */
class InsuranceQuote : BaseResponse()
