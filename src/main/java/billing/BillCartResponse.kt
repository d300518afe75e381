package billing

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The bills in the user's bill cart.
 */
class BillCartResponse : BaseResponse() {
    @SerializedName("data")
    var data: BillCartData? = null

    class BillCartData : Serializable {
        /** The cart's name, which paying the whole cart takes. */
        @SerializedName("name")
        var name: String? = null

        @SerializedName("bills")
        var bills: ArrayList<BatchInputs> = arrayListOf()
    }
}
