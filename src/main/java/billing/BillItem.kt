package billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A utility bill (water, electricity or gas) from a bill inquiry; amount is in rial and
 * extraInfo holds the extra rows the server wants shown.
 */
data class BillItem(
    @SerializedName("id") var id: String = "",
    @SerializedName("billId") var billId: String = "",
    @SerializedName("paymentId") var paymentId: String = "",
    @SerializedName("payerName") var payerName: String = "",
    @SerializedName("issueDate") var issueDate: String = "",
    @SerializedName("dueDate") var dueDate: String = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("amount") var amount: String = "0",
    @SerializedName("extraInfo") var extraInfo: List<Info> = listOf(),
    @SerializedName("label") var label: String = "",
) : Serializable {

    /**
     * A titled row of bill details.
     */
    data class Info(
        @SerializedName("title") var title: String = "",
        @SerializedName("value") var value: String = "",
    ) : Serializable
}
