package channel

import api.response.BaseResponse

/**
 * A message channel of the user's inbox.
 */
class Channel : BaseResponse()
