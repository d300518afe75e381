package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import shopmodel.ShopInfo
import java.io.Serializable

/**
 * A donation of amount (toman) to the charity whose shop is given.
 */
data class CharityTransactionRequest(
    @SerializedName("amount") var amount: String,
    @SerializedName("charityId") var charityId: String,
    @SerializedName("shopInfo") var shopInfo: ShopInfo,
) : Serializable
