package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The airports whose name matches a search.
 */
data class AirportSearchResponse(
    @SerializedName("data") var data: List<Airport>? = null,
) : BaseResponse()
