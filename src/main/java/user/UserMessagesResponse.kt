/*
 * Declares no fields beyond BaseResponse, so Gson fills only the base's.
 */
package user

import api.response.BaseResponse

class UserMessagesResponse : BaseResponse()
