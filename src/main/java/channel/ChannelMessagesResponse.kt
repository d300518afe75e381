package channel

import api.response.BaseResponse

class ChannelMessagesResponse : BaseResponse()
