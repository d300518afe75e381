/*
 * Gson model nested as data, then items (profit and income) and recurrent with its details. Every
 * field is nullable, so a reader must handle any level being missing. Profit and Income have the
 * same shape but are separate types.
 */
package charity

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's donation settings for one charity: giving profit, giving income, and the monthly
 * recurrent order.
 */
data class GiveawayGetResponse(
    @SerializedName("data") var data: Response? = null,
) : BaseResponse() {

    data class Response(
        @SerializedName("items") var items: Items? = null,
        @SerializedName("recurrent") var recurrent: Recurrent? = null,
    ) : BaseResponse()

    data class Items(
        @SerializedName("profit") var profit: Profit? = null,
        @SerializedName("income") var income: Income? = null,
    ) : BaseResponse()

    /**
     * enabled and selected are two separate nullable flags. The amount's number sits in
     * Amount.value, not directly here.
     */
    data class Profit(
        @SerializedName("title") var title: String? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("enabled") var enabled: Boolean? = null,
        @SerializedName("selected") var selected: Boolean? = null,
        @SerializedName("amount") var amount: Amount? = null,
    ) : BaseResponse()

    /**
     * Same fields and JSON names as Profit, read from items.income.
     */
    data class Income(
        @SerializedName("title") var title: String? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("enabled") var enabled: Boolean? = null,
        @SerializedName("selected") var selected: Boolean? = null,
        @SerializedName("amount") var amount: Amount? = null,
    ) : BaseResponse()

    data class Amount(@SerializedName("value") var value: Int? = null) : BaseResponse()

    /**
     * enabled is the monthly order's on or off state, and details holds its limit and set value.
     */
    data class Recurrent(
        @SerializedName("enabled") var enabled: Boolean? = null,
        @SerializedName("details") var details: Details? = null,
    ) : BaseResponse()

    /**
     * The monthly order: its ceiling (limit) and the amount set (value), in toman.
     */
    data class Details(
        @SerializedName("limit") var limit: Int? = null,
        @SerializedName("value") var value: Int? = null,
    ) : BaseResponse()
}
