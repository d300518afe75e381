package ir.mimelin.android.data.model.api.auth

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Whether a mobile number is registered, blocked or pre-registered, and what the user can do next.
 */
data class PreRegisterResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("canSubmit") private var canSubmit: Boolean = false,
        @SerializedName("isRegistered") private var isRegistered: Boolean = false,
        @SerializedName("isBlocked") private var isBlocked: Boolean = false,
        @SerializedName("hasPassword") private var hasPassword: Boolean = false,
        @SerializedName("needsPhoneSubmit") private var needsPhoneSubmit: Boolean = false,
        @SerializedName("referId") var referId: String = "",
        @SerializedName("isReferIdRequired") var isReferIdRequired: Boolean = false,
    ) : BaseResponse() {
        fun canSubmit(): Boolean = canSubmit
        fun isRegistered(): Boolean = isRegistered
        fun isBlocked(): Boolean = isBlocked
        fun hasPassword(): Boolean = hasPassword
        /** A new number that must register (with the invitation step) before signing in. */
        fun needsPhoneSubmit(): Boolean = needsPhoneSubmit
    }
}
