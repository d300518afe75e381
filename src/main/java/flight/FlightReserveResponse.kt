/*
 * The nested PassengerModel holds, for one passenger type, flags for the Persian name, English
 * name, national code, passport number and expiry, and birth date.
 */
package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of reserving a flight; PassengerModel says, per passenger, which details the airline
 * needs.
 */
class FlightReserveResponse : BaseResponse() {

    /**
     * Every flag defaults to false, so a flag missing from the JSON stays false, while type may
     * stay null.
     */
    data class PassengerModel(
        @SerializedName("type") var type: String? = null,
        @SerializedName("hasNameFa") var hasNameFa: Boolean = false,
        @SerializedName("hasNameEn") var hasNameEn: Boolean = false,
        @SerializedName("hasNationalCode") var hasNationalCode: Boolean = false,
        @SerializedName("hasPassportNumber") var hasPassportNumber: Boolean = false,
        @SerializedName("hasPassportExpDate") var hasPassportExpDate: Boolean = false,
        @SerializedName("hasBirthDate") var hasBirthDate: Boolean = false,
    ) : BaseResponse()
}
