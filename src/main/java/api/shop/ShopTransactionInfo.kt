/*
 * Gson model of one shop transaction record, gathering product, pricing, delivery, coupon,
 * buyer-field and status details as mutable properties.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

/**
 * Some Kotlin names differ from their JSON keys: product reads "productJson" and requireFields
 * reads "customerInformation". All properties default to null except requireFields, which starts
 * as an empty list when its key is absent.
 */
data class ShopTransactionInfo(
    @SerializedName("shippingCost") var shippingCost: Int? = null,
    @SerializedName("productId") var productId: String? = null,
    @SerializedName("productJson") var product: Product? = null,
    @SerializedName("coupon") var coupon: String? = null,
    @SerializedName("deliveryTime") var deliveryTime: String? = null,
    @SerializedName("isCourier") var isCourier: Boolean? = null,
    @SerializedName("discount") var discount: Float? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("colors") var colors: List<Specification>? = null,
    @SerializedName("number") var number: Int? = null,
    @SerializedName("customerInformation") var requireFields: List<Product.RequiredField> = emptyList(),
    @SerializedName("validUntil") var validUntil: Long? = null,
    @SerializedName("storeOwnerPhone") var storeOwnerPhone: String? = null,
    @SerializedName("isShopping") var isShopping: Boolean? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("codeInfo") var codeInfo: CodeInfo? = null,
) : BaseResponse()
