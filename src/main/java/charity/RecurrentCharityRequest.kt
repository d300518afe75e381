package charity

import api.response.BaseResponse

class RecurrentCharityRequest : BaseResponse()
