/*
 * Gson request body carrying the phone, one-time code and new password; @Keep and fixed serialized
 * names keep the JSON keys stable.
 */
package ir.mimelin.android.ui.auth.password.set

import androidx.annotation.Keep
import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class SetPasswordRequest(
    @SerializedName("phone") var phone: String,
    @SerializedName("otp") var otp: String,
    @SerializedName("password") var password: String
) : BaseResponse()
