/*
 * Gson-mapped request body carrying the list of cart ids to invoice.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class CartInvoiceRequest(
    @SerializedName("cartIds") var cartIds: ArrayList<String>,
) : BaseResponse()
