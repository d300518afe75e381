/*
 * Gson maps data.bills to a list of BillItem objects; an explicit JSON null for bills overwrites
 * the empty default with null.
 */
package bill

import api.response.BaseResponse
import billing.BillItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillsResponse : BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: BillsData? = null
        private set

    class BillsData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<BillItem> = arrayListOf()
            private set
    }
}
