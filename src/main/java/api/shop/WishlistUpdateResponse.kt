/*
 * An empty Serializable reply model on which Gson sets no fields.
 */
package api.shop

import api.response.BaseResponse

class WishlistUpdateResponse : BaseResponse()
