package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import flights.Flight

/**
 * The flights found by a search.
 */
data class FlightSearchResponse(
    @SerializedName("data") var data: List<Flight>? = null,
) : BaseResponse()
