package ir.mimelin.android.data.model.api.information

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's saved information items of one type, such as saved flight passengers.
 */
class InformationListResponse : BaseResponse() {

    /**
     * A saved passenger; id is set once the server has stored it.
     */
    data class Passenger(
        @SerializedName("id") var id: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("nationalCode") var nationalCode: String? = null,
        @SerializedName("passportNumber") var passportNumber: String? = null,
        @SerializedName("nameFa") var nameFa: String? = null,
        @SerializedName("familyNameFa") var familyNameFa: String? = null,
        @SerializedName("nationality") var nationality: String? = null,
        @SerializedName("birthDate") var birthDate: String? = null,
    ) : BaseResponse()
}
