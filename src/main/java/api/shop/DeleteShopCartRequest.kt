/*
 * Gson-mapped delete request naming a type and the id of the item to delete.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class DeleteShopCartRequest(
    @SerializedName("type") val type: String? = null,
    @SerializedName("deleteId") val deleteId: String? = null
) : BaseResponse()
