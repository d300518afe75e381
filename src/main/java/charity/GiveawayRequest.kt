package charity

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Changes one donation setting: either the gift or the donation item is set.
 */
data class GiveawayRequest(
    @SerializedName("gift") var gift: GiftItem? = null,
    @SerializedName("donation") var donation: DonationItem? = null,
) : BaseResponse() {

    data class GiftItem(
        @SerializedName("cause") var cause: String,
        @SerializedName("isRecurring") var isRecurring: Boolean,
    ) : BaseResponse()

    data class DonationItem(
        @SerializedName("cause") var cause: String,
        @SerializedName("isRecurring") var isRecurring: Boolean,
    ) : BaseResponse()
}
