package billing

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of adding a bill to the bill cart.
 */
class BillCartUpdateResponse : BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    fun success(): Boolean = success
}
