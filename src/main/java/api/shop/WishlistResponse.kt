package api.shop

import api.response.BaseResponse

class WishlistResponse : BaseResponse()
