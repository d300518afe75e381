package carservices

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A car's technical inspection record: its centre, date and result.
 */
data class TechnicalInspectionResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data(
        @SerializedName("center") var center: String? = null,
        @SerializedName("date") var date: String? = null,
        @SerializedName("result") var result: String? = null,
    ) : BaseResponse()
}
