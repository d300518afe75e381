/*
 * Gson reads the accident list from data, each Accident holding its fields as raw strings. Dates
 * and times stay unparsed, and any key the JSON omits stays null, as does data itself.
 */
package carservices

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The accidents on a car's record (by vin).
 */
data class DrivingAccidentResponse(
    @SerializedName("data") var data: ArrayList<Accident>? = null,
) : BaseResponse() {

    /**
     * Every field is a nullable String, so callers format and null-check each one themselves.
     */
    data class Accident(
        @SerializedName("title") var title: String? = null,
        @SerializedName("date") var date: String? = null,
        @SerializedName("time") var time: String? = null,
        @SerializedName("location") var location: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("cause") var cause: String? = null,
        @SerializedName("damage") var damage: String? = null,
        @SerializedName("insurance") var insurance: String? = null,
        @SerializedName("plate") var plate: String? = null,
        @SerializedName("description") var description: String? = null,
    ) : BaseResponse()
}
