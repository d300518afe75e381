package bimeconfig

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The options of the car-body insurance form.
 */
data class BimeConfigResponse(
    @SerializedName("data") var data: CarBodyConfig? = null,
) : BaseResponse() {

    class CarBodyConfig : BaseResponse()
}
