package shopmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The shop a donation or purchase goes to.
 */
data class ShopInfo(
    @SerializedName("shopId") var shopId: String = "",
    @SerializedName("title") var title: String = "",
) : Serializable
