package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * Reply of finishing a card-to-card transfer: the transfer's transaction, and the bank's message.
 */
data class MoneyTransferResult(
    @SerializedName("data") var data: Transaction? = null,
    @SerializedName("message") var message: String? = null,
) : BaseResponse()
