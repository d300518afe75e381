package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of the favorite-number calls: the user's favorite numbers after the change.
 */
data class FavoriteNumbersResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("numbers") var numbers: ArrayList<PhoneNumber>? = null)
}
