/*
 * Gson fills this from a JSON body whose data object carries one BillInfo under info, which
 * callers reach through data?.info; both levels can be null.
 */
package bill

import api.response.BaseResponse
import billing.BillInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillInfoResponse : BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: BillInfoData? = null
        private set

    class BillInfoData : Serializable {
        @SerializedName("info")
        var info: BillInfo? = null
            private set
    }
}
