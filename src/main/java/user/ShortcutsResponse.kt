package user

import api.response.BaseResponse

class ShortcutsResponse : BaseResponse()
