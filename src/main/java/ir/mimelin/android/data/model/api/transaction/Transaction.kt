package ir.mimelin.android.data.model.api.transaction

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import java.io.Serializable

/**
 * One payment in the user's history: a wallet row, a shop purchase or an insurance order.
 * type 1 is a real row; lists add a type 2 row as their loading placeholder.
 */
data class Transaction(
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("type") var type: Int = 1,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("orderCode") var orderCode: String? = null,
    @SerializedName("persianDescription") var persianDescription: String? = null,
    @SerializedName("status") var status: Status? = null,
    @SerializedName("buttonStyle") var buttonStyle: ButtonStyle? = null,
    @SerializedName("payload") var payload: Payload? = null,
    @SerializedName("info") var info: Info? = null,
) : BaseResponse(), Serializable {

    fun isLoading(): Boolean = type == LOADING

    data class Status(@SerializedName("isPaid") var isPaid: Boolean = false) : Serializable

    data class ButtonStyle(
        @SerializedName("backgroundColor") var backgroundColor: String? = null,
        @SerializedName("label") var label: String? = null,
    ) : Serializable

    data class Info(@SerializedName("success") private var success: Boolean = false) : Serializable {
        fun isSuccess(): Boolean = success
    }

    data class Payload(@SerializedName("shopInfo") var shopInfo: ShopInfo? = null) : Serializable

    data class ShopInfo(
        @SerializedName("number") var number: Int? = null,
        @SerializedName("product") var product: Product? = null,
    ) : Serializable

    companion object {
        const val LOADING = 2
    }
}
