/*
 * An API reply with no fields beyond those of BaseResponse.
 */
package flight

import api.response.BaseResponse

class FlightTicketLinkResponse : BaseResponse()
