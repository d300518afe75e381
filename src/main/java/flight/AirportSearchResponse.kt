package flight

import api.response.BaseResponse

class AirportSearchResponse : BaseResponse()
