package flight

import api.response.BaseResponse

class FlightBookRequest : BaseResponse()
