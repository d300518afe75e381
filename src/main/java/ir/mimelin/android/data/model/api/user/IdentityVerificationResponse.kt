package ir.mimelin.android.data.model.api.user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The state of the user's identity verification; info is the server's message.
 */
data class IdentityVerificationResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: VerificationData? = null,
    @SerializedName("info") var info: String = "",
) : BaseResponse() {

    data class VerificationData(
        @SerializedName("personal") var personal: Personal? = null,
        @SerializedName("identity") var identity: Identity? = null,
        @SerializedName("details") var details: Details? = null,
    ) : BaseResponse()

    data class Details(@SerializedName("phoneNumber") var phoneNumber: String? = null) : BaseResponse()

    /** Where the user's identity verification stands, by the server's status name. */
    enum class VerificationState(val value: String) {
        Unverified("unverified"),
        Verifying("verifying"),
        Rejected("rejected"),
        MissingDocuments("missingdocuments"),
        Verified("verified");

        companion object {
            @JvmStatic
            fun fromValue(value: String): VerificationState? = values().firstOrNull { it.value == value }
        }
    }

    data class Personal(@SerializedName("verified") var verified: Boolean? = null) : BaseResponse()

    /**
     * The identity documents' review; status is one of VerificationStatus's values.
     */
    data class Identity(
        @SerializedName("status") var status: String? = null,
        @SerializedName("description") var description: String? = null,
    ) : BaseResponse()
}
