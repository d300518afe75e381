/*
 * Adds no fields, so its replies carry only what BaseResponse defines.
 */
package payment

import api.response.BaseResponse

class CreditWithdrawalResponse : BaseResponse()
