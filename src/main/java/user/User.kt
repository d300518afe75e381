package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import models.IbanItem

/**
 * The signed-in user as "user/info" returns it; the preferences keep a copy as JSON.
 */
data class User(
    @SerializedName("id") var id: String? = null,
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("name") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("birthDate") var birthDate: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("details") var details: String? = null,
    @SerializedName("phoneNumbers") var phoneNumbers: List<PhoneNumber>? = null,
    @SerializedName("favoriteNumbers") var favoriteNumbers: ArrayList<PhoneNumber>? = null,
    @SerializedName("ibans") var ibans: ArrayList<IbanItem>? = null,
    @SerializedName("hasPassword") private var hasPassword: Boolean = false,
    @SerializedName("wallet") var wallet: Wallet = Wallet(),
    @SerializedName("badge") var badge: Badge? = null,
    @SerializedName("inviteStats") var inviteStats: InviteStats? = null,
    @SerializedName("messages") var messages: Messages? = null,
) : BaseResponse() {

    fun hasPassword(): Boolean = hasPassword

    /**
     * The wallet: [balance] in rial; an income account ([isCredit]) also has the income that can
     * go to credit ([credit]), the income that can be withdrawn and the income earned in all.
     */
    data class Wallet(
        @SerializedName("balance") var balance: Int = 0,
        @SerializedName("isCredit") var isCredit: Boolean = false,
        @SerializedName("credit") var credit: Int = 0,
        @SerializedName("withdrawable") var withdrawable: Int = 0,
        @SerializedName("totalIncome") var totalIncome: Long? = null,
    )

    data class Badge(@SerializedName("count") var count: Int = 0)

    data class InviteStats(@SerializedName("count") var count: Int = 0)

    data class Messages(@SerializedName("unreadCount") var unreadCount: Int = 0)
}
