package api.shop

import api.response.BaseResponse

class ProductFileResponse : BaseResponse()
