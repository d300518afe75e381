/*
 * Response type that declares no fields beyond those of BaseResponse.
 */
package charity

import api.response.BaseResponse

class GiveawayResponse : BaseResponse()
