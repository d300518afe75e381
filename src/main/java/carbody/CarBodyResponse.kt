package carbody

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Reply of starting or editing a car-body insurance inquiry: the pending order.
 */
data class CarBodyResponse(
    @SerializedName("data") var data: Transaction? = null,
) : BaseResponse()
