package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The options of the third-party insurance form.
 */
data class ThirdPartyConfigResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data : BaseResponse()
}
