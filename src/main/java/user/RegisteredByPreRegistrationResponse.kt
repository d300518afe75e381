package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the pre-registered friends who have since signed up.
 */
data class RegisteredByPreRegistrationResponse(
    @SerializedName("items") var items: ArrayList<Item>? = null,
) : BaseResponse() {

    data class Item(
        @SerializedName("id") var id: String? = null,
        @SerializedName("phone") var phone: String? = null,
    )
}
