package flight

import api.response.BaseResponse

class FlightSearchResponse : BaseResponse()
