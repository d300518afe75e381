package payment

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a purchase: the price, whether wallet credit covers it, and the
 * gateways it can be paid through. details carries the bank's reference for the MPL flow.
 */
data class PaymentUrlResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("details") var details: Details? = null,
) : BaseResponse() {

    /**
     * price is in rial; creditNeedsToIncrease is the shortfall as the server words it.
     */
    data class Data(
        @SerializedName("price") var price: Long? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("isPayable") var isPayable: Boolean = false,
        @SerializedName("isCreditSufficient") var isCreditSufficient: Boolean? = null,
        @SerializedName("creditNeedsToIncrease") var creditNeedsToIncrease: String? = null,
        @SerializedName("isWalletAllowed") var isWalletAllowed: Boolean = false,
        @SerializedName("isMplAllowed") var isMplAllowed: Boolean = false,
        @SerializedName("profit") var profit: Profit? = null,
        @SerializedName("gateways") var gateways: Gateways? = null,
    ) : BaseResponse()

    data class Profit(@SerializedName("wallet") var wallet: Wallet? = null) : BaseResponse()

    data class Wallet(@SerializedName("balance") var balance: Long? = null) : BaseResponse()

    data class Gateways(@SerializedName("items") var items: List<Gateway>? = null) : BaseResponse()

    data class Details(@SerializedName("authority") var authority: String? = null) : BaseResponse()

    /**
     * A way to pay. The server sends the bank gateways; the screen adds the credit, wallet and
     * MPL entries itself through the setters.
     */
    class Gateway : BaseResponse() {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("imageUrl")
        var imageUrl: String? = null

        @SerializedName("paymentUrl")
        var paymentUrl: String? = null

        @SerializedName("isCreditGateway")
        var isCreditGateway: Boolean = false
            private set

        @SerializedName("isInternetGateway")
        var isInternetGateway: Boolean = false
            private set

        @SerializedName("isWallet")
        var isWalletGateway: Boolean = false
            private set

        @SerializedName("enabled")
        private var enabled: Boolean = true

        @Transient
        private var iconRes: Int? = null

        val icon: Int? get() = iconRes

        val isEnabled: Boolean get() = enabled

        fun setIcon(icon: Int) {
            iconRes = icon
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setCredit(credit: Boolean) {
            isCreditGateway = credit
        }

        fun setInternet(internet: Boolean) {
            isInternetGateway = internet
        }

        fun setWallet(wallet: Boolean) {
            isWalletGateway = wallet
        }
    }
}
