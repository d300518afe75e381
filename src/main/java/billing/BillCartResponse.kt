package billing

import api.response.BaseResponse

/**
 * The bills in the user's bill cart.
 */
class BillCartResponse : BaseResponse()
