package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The banks money can be sent from, and how each one is paid through.
 */
class BankData : BaseResponse() {

    /**
     * isSelected is the screen's choice; a Bank(isLoading = true) is a placeholder row.
     */
    data class Bank(
        @SerializedName("id") var id: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("bankName") private var bankName: String? = null,
        @SerializedName("logoUrl") private var logoUrl: String? = null,
        @SerializedName("isAvailable") var isAvailable: Boolean? = null,
        @SerializedName("isDisabled") var isDisabled: Boolean = false,
        @SerializedName("isRecommended") private var isRecommended: Boolean? = null,
        @SerializedName("isRecentlyUsed") private var isRecentlyUsed: Boolean = false,
        @Transient private var isLoading: Boolean = false,
        @Transient var isSelected: Boolean = false,
    ) : BaseResponse() {
        fun bankName(): String? = bankName
        fun logoUrl(): String? = logoUrl
        fun isRecommended(): Boolean? = isRecommended
        fun isRecentlyUsed(): Boolean = isRecentlyUsed
        fun isLoading(): Boolean = isLoading
    }

    /**
     * How a bank's transfer is done: in the app, or through Parsian's or IranKish's MPG.
     */
    enum class BankType {
        INTERNAL,
        PARSIANMPG,
        IRANKISHMPG;

        companion object {
            fun fromValue(value: String?): BankType? =
                entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
