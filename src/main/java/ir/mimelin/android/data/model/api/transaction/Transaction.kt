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
    @SerializedName("insurance") var insurance: Insurance? = null,
) : BaseResponse(), Serializable {

    /** The transaction's id as the insurance screens name it. */
    val id: String? get() = identifier

    fun isLoading(): Boolean = type == LOADING

    data class Status(@SerializedName("isPaid") var isPaid: Boolean = false) : Serializable

    data class ButtonStyle(
        @SerializedName("backgroundColor") var backgroundColor: String? = null,
        @SerializedName("label") var label: String? = null,
    ) : Serializable

    data class Info(@SerializedName("success") private var success: Boolean = false) : Serializable {
        fun isSuccess(): Boolean = success
    }

    /**
     * What was bought: the shop item, or for a flight ticket its passengers and trip type.
     */
    data class Payload(
        @SerializedName("shopInfo") var shopInfo: ShopInfo? = null,
        @SerializedName("passengers") var passengers: ArrayList<flight.TicketPassenger>? = null,
        @SerializedName("tripType") var tripType: String? = null,
        @SerializedName("formSection") var formSection: FormSection? = null,
    ) : Serializable

    /** How an insurance order is delivered: "required", "optional" or "no_delivery". */
    data class FormSection(@SerializedName("deliveryType") var deliveryType: String? = null) : Serializable

    /** An insurance order: the documents its buyer has to upload. */
    data class Insurance(@SerializedName("details") var details: InsuranceDetails? = null) : Serializable

    data class InsuranceDetails(
        @SerializedName("imageFields") var imageFields: List<ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField>? = null,
    ) : Serializable

    data class ShopInfo(
        @SerializedName("number") var number: Int? = null,
        @SerializedName("product") var product: Product? = null,
    ) : Serializable

    companion object {
        const val LOADING = 2
    }
}
