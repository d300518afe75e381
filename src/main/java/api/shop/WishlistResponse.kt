package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

/**
 * The products on the user's wish list.
 */
data class WishlistResponse(
    @SerializedName("data") var data: List<Product> = listOf(),
) : BaseResponse()
