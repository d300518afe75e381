/*
 * Reads a success flag and a transaction list from the keys success and data.transactions; when
 * they are absent, success stays false and data stays null.
 */
package payment

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * One or more transactions with their current state.
 */
data class TransactionStatusResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("transactions") var transactions: ArrayList<Transaction>? = null,
    ) : BaseResponse()
}
