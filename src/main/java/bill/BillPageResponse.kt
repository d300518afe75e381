/*
 * Gson reads a data object whose bills array holds BillRecord entries rather than BillItem; an
 * absent bills key keeps the empty default list.
 */
package bill

import api.response.BaseResponse
import billing.BillRecord
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillPageResponse : BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: BillPageData? = null
        private set

    class BillPageData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<BillRecord> = arrayListOf()
            private set
    }
}
