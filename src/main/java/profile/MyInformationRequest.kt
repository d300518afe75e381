package profile

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Saves one item of the user's information (a bill, a car, a licence, a phone number or a
 * passenger) under type; id is set when an existing item is edited.
 */
data class MyInformationRequest(
    @SerializedName("type") var type: String,
    @SerializedName("id") var id: String? = null,
    @SerializedName("body") var body: Body? = null,
    @SerializedName("passengerInfo") var passengerInfo: PassengerInfo? = null,
    @SerializedName("phone") var phone: Phone? = null,
) : BaseResponse() {

    /**
     * Sets the phone number this request saves.
     */
    fun submit(phone: Phone) {
        this.phone = phone
    }

    /** The saved phone entry being edited (its [id]); null for a new one. */
    var phoneId: String?
        get() = id
        set(value) {
            id = value
        }

    /**
     * The fields of a bill, car or licence item; only those of its type are filled.
     */
    data class Body(
        @SerializedName("type") var type: String? = null,
        @SerializedName("category") var category: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("value") var value: String? = null,
        @SerializedName("billId") var billId: String? = null,
        @SerializedName("operatorCode") var operatorCode: String? = null,
        @SerializedName("gasId") var gasId: String? = null,
        @SerializedName("municipalityId") var municipalityId: String? = null,
        @SerializedName("code") var code: String? = null,
    ) : BaseResponse()

    data class Phone(
        @SerializedName("phoneNumber") var phoneNumber: String,
        @SerializedName("operator") var operator: String?,
        @SerializedName("name") var name: String?,
    ) : BaseResponse()

    /**
     * A passenger saved for later flights; sexuality is "male" or "female".
     */
    data class PassengerInfo(
        @SerializedName("nationalCode") var nationalCode: String? = null,
        @SerializedName("passportNumber") var passportNumber: String? = null,
        @SerializedName("nameFa") var nameFa: String? = null,
        @SerializedName("familyNameFa") var familyNameFa: String? = null,
        @SerializedName("sexuality") var sexuality: String? = null,
        @SerializedName("nationality") var nationality: String? = null,
        @SerializedName("birthDate") var birthDate: String? = null,
    ) : BaseResponse()
}
