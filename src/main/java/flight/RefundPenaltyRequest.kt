/*
 * A request with no fields of its own beyond those of BaseResponse.
 */
package flight

import api.response.BaseResponse

class RefundPenaltyRequest : BaseResponse()
