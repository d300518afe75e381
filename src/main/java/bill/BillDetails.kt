package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The bill a batch payment pays: saved-bill fields for utility bills, term fields for mobile and
 * landline bills. Amounts are in rial.
 */
data class BillDetails(
    @SerializedName("title") var title: String? = null,
    @SerializedName("billType") var billType: String? = null,
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("dueDate") var dueDate: String? = null,
    @SerializedName("transactionId") var transactionId: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("cycle") var cycle: String? = null,
    @SerializedName("termType") var termType: String? = null,
    @SerializedName("midTermAmount") var midTermAmount: String? = null,
    @SerializedName("finalTermAmount") var finalTermAmount: String? = null,
) : Serializable
