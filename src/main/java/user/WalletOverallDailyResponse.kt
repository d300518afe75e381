package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The wallet's income per day; day 0 is today.
 */
data class WalletOverallDailyResponse(
    @SerializedName("items") var items: ArrayList<Item>? = null,
) : BaseResponse() {

    data class Item(
        @SerializedName("day") var day: Int = 0,
        @SerializedName("amount") var amount: Int = 0,
    )
}
