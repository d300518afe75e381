package locations

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A town of a province.
 */
data class Town(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("itemId") var itemId: Int? = null,
) : BaseResponse()
