package user

import api.response.BaseResponse

/**
 * Body of the pre-register submit.
 */
class PreregisterFriendsRequest : BaseResponse()
