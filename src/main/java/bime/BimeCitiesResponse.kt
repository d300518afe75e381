package bime

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The provinces and cities that are served (insurance delivery, shop addresses).
 */
data class BimeCitiesResponse(
    @SerializedName("data") var data: ArrayList<City>? = null,
    @SerializedName("cities") var cities: List<City>? = null,
) : BaseResponse()
