package payment

import bill.BillDetails
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A bill paid for phoneNumber: its details, the price in rial, and the operator the payment is
 * transferred to ("" or null when it is not).
 */
data class BatchPaymentItem(
    @SerializedName("phoneNumber") var phoneNumber: String,
    @SerializedName("details") var details: BillDetails? = null,
    @SerializedName("priceRial") var priceRial: String,
    @SerializedName("transferredTo") var transferredTo: String? = null,
    @SerializedName("billType") var billType: String? = null,
) : Serializable
