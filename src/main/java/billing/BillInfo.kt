package billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A traffic-ticket (or other barcode) bill from a bill inquiry; amount is in rial.
 */
data class BillInfo(
    @SerializedName("title") var title: String = "",
    @SerializedName("date") var date: String = "",
    @SerializedName("amount") var amount: String = "0",
    @SerializedName("typeCode") var typeCode: String = "",
    @SerializedName("billId") var billId: String = "",
    @SerializedName("paymentId") var paymentId: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("place") var place: String = "",
) : Serializable
