/*
 * Declares nothing of its own; only what BaseResponse defines is carried.
 */
package payment

import api.response.BaseResponse

class IranKishInitRequest : BaseResponse()
