/*
 * Gson maps the data object's bills array to BillItem objects; when the bills key is absent, the
 * list keeps its empty default, though data may still be null.
 */
package bill

import api.response.BaseResponse
import billing.BillItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillListResponse : BaseResponse() {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: BillListData? = null
        private set

    class BillListData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<BillItem> = arrayListOf()
            private set
    }
}
