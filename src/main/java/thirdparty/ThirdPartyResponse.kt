package thirdparty

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Reply of starting a third-party insurance order: the pending order.
 */
data class ThirdPartyResponse(
    @SerializedName("data") var data: Transaction? = null,
) : BaseResponse()
