/*
 * Gson model of a driving licence's negative score: the licence number and its point count sit
 * inside a nullable data object.
 */
package carservices

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The negative points on a driving licence.
 */
data class NegativeScoreResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data(
        @SerializedName("licenseNumber") var licenseNumber: String? = null,
        @SerializedName("negativeScore") var negativeScore: Int? = null,
    ) : BaseResponse()
}
