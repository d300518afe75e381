package channel

import api.response.BaseResponse

class ChannelPageResponse : BaseResponse()
