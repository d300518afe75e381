/*
 * Declares no fields of its own; all its members come from BaseResponse.
 */
package charity

import api.response.BaseResponse

class RecurrentPaymentResponse : BaseResponse()
