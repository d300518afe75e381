package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * An entry of a shop showcase row; link is where a tap leads.
 */
data class ShowcaseItem(
    @SerializedName("link") var link: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("icon") var icon: String? = null,
) : BaseResponse()
