package base

import api.response.BaseResponse

/**
 * Common supertype of the IranKish request bodies.
 */
open class ApiResponse : BaseResponse()
