package api.shop

import api.response.BaseResponse

/**
 * A row of the store showcase list.
 */
class StoreListItem : BaseResponse()
