/*
 * Models a Gson-parsed response that carries in-app messages, with Data wrapping the list of
 * InAppMessagesItem entries. Each item holds read-only display fields from the server plus three
 * mutable fields, isShowLater, neverShow and actionTimeStamp, which shouldShow reads to decide
 * whether the message may appear.
 */
package app.config

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class InAppMessagingResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val isSuccess: Boolean? = null,
    @SerializedName("info") val info: String? = null
) : BaseResponse() {


    data class Data(
        @SerializedName("inAppMessages") val inAppMessages: List<InAppMessagesItem>? = null
    ) : BaseResponse() {
        /**
         * Only isShowLater, neverShow and actionTimeStamp are var, so only they can change after
         * parsing. For example, neverShow alone yields false; isShowLater with a timestamp 47.9
         * days old truncates to 47 through integer division, which also yields false.
         */
        data class InAppMessagesItem(
            @SerializedName("color") val color: String? = null,
            @SerializedName("section") val section: String? = null,
            @SerializedName("text") val text: String? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("url") val url: String? = null,
            @SerializedName("enabled") val enabled: Boolean? = null,
            @SerializedName("picture") val picture: String? = null,
            @SerializedName("isShowLater") var isShowLater: Boolean = false,
            @SerializedName("neverShow") var neverShow: Boolean = false,
            @SerializedName("actionTimestamp") var actionTimeStamp: Long = System.currentTimeMillis()

        ) : BaseResponse() {
            // Shown when no flag is set, or when a postponed message has waited at least 48 days
            fun shouldShow() =
                if (isShowLater || neverShow) isShowLater && (System.currentTimeMillis() - actionTimeStamp) / 1000 / 60 / 60 / 24 >= 48 else true
        }
    }
}
