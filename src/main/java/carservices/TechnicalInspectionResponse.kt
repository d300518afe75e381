package carservices

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A car's technical inspection record.
 */
data class TechnicalInspectionResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data : BaseResponse()
}
