package channel

import api.response.BaseResponse

class ChannelPageRequest : BaseResponse()
