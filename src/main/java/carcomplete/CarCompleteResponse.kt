package carcomplete

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Reply of completing a car insurance order: the order as it now stands.
 */
data class CarCompleteResponse(
    @SerializedName("data") var data: Transaction? = null,
) : BaseResponse()
