/*
 * Gson fills the toggles through private fields, which are exposed only through read-only accessor
 * methods. Every level may be null: data, each service's Toggle, and its isEnabled and vin. A
 * missing key therefore reads as null, not false.
 */
package carservices

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Which car services are switched on; a service that needs a car carries the vin it was last
 * used with.
 */
data class CarServicesToggleResponse(
    @SerializedName("data") var data: Toggles? = null,
) : BaseResponse() {

    /**
     * One Toggle per service; a service absent from the JSON gives null from its accessor.
     */
    data class Toggles(
        @SerializedName("technicalInspection") private var technicalInspection: Toggle? = null,
        @SerializedName("myCars") private var myCars: Toggle? = null,
        @SerializedName("negativeScore") private var negativeScore: Toggle? = null,
        @SerializedName("carFines") private var carFines: Toggle? = null,
        @SerializedName("carAccidents") private var carAccidents: Toggle? = null,
    ) : BaseResponse() {
        fun technicalInspection(): Toggle? = technicalInspection
        fun myCars(): Toggle? = myCars
        fun negativeScore(): Toggle? = negativeScore
        fun carFines(): Toggle? = carFines
        fun carAccidents(): Toggle? = carAccidents
    }

    /**
     * isEnabled is a nullable Boolean, so callers decide how null counts, for example by comparing
     * with true so that null means off.
     */
    data class Toggle(
        @SerializedName("isEnabled") private var isEnabled: Boolean? = null,
        @SerializedName("vin") private var vin: String? = null,
    ) : BaseResponse() {
        fun isEnabled(): Boolean? = isEnabled
        fun vin(): String? = vin
    }
}
