package api.response

/**
 * Body of "user/referer".
 */
class ReferRequest : BaseResponse()
