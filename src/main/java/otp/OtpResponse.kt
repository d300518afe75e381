package otp

import api.response.BaseResponse

/**
 * Reply of requesting a one-time code.
 */
class OtpResponse : BaseResponse()
