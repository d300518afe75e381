package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * An airport a flight can leave from or go to. Being a data class, two airports with the same
 * fields are equal, which the recent-airports list relies on.
 */
data class Airport(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
) : BaseResponse()
