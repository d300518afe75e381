package bill

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The bills, vehicles and licences saved on the user's profile.
 */
data class UserBillsResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("bills") var bills: ArrayList<SavedBill>? = null) : BaseResponse()
}
