package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Adds the product itemId to the cart (selected) or takes it out, with the buyer's answers to
 * its required fields.
 */
data class ShopCartRequest(
    @SerializedName("itemId") var itemId: String? = null,
    @SerializedName("selected") var selected: Boolean = true,
    @SerializedName("extraInfo") var extraInfo: String? = null,
    @SerializedName("requiredFields") var requiredFields: List<Product.RequiredField> = emptyList(),
) : BaseResponse()
