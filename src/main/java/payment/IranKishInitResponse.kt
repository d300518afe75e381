/*
 * An empty BaseResponse subclass that gives this reply its own type.
 */
package payment

import api.response.BaseResponse

class IranKishInitResponse : BaseResponse()
