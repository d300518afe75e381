/*
 * Gson maps data.transactions into the app's Transaction type.
 */
package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * One page of the wallet's transactions.
 */
data class WalletResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    /**
     * A missing transactions list stays null, so callers treat it as empty.
     */
    data class Data(@SerializedName("transactions") var transactions: ArrayList<Transaction>? = null)
}
