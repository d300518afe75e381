/*
 * Gson fills this from a body whose data object lists BillItem entries under bills; the private
 * setters leave filling to Gson's reflection alone.
 */
package bill

import api.response.BaseResponse
import billing.BillItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillItemsResponse: BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: BillItemsData? = null
        private set

    class BillItemsData: Serializable {
        @SerializedName("bills")
        var bills: ArrayList<BillItem> = arrayListOf()
            private set
    }
}
