/*
 * Declares a response body that adds no fields to ApiResponse.
 */
package irankish

import base.ApiResponse

class IranKishCardBody : ApiResponse()
