package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * What the third-party insurance steps offer: car usages (those in activeCarUsage can be insured),
 * policy statuses, no-damage discounts (of the car and of the driver, as fractions such as "0.3"),
 * insurance companies, and the offer filter's policy terms (months), liability amounts and
 * discounts.
 */
data class ThirdPartyConfigResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("carUsages") var carUsages: ArrayList<ValueName> = arrayListOf(),
        @SerializedName("activeCarUsage") var activeCarUsage: List<String> = listOf(),
        @SerializedName("policyStatus") var policyStatus: List<ValueName> = listOf(),
        @SerializedName("noDamageFactor") var noDamageFactor: List<String> = listOf(),
        @SerializedName("driverNoDamageFactor") var driverNoDamageFactor: List<String> = listOf(),
        @SerializedName("companies") var allCompanies: ArrayList<Company> = arrayListOf(),
        @SerializedName("policyTerm") var policyTerm: List<Int> = listOf(),
        @SerializedName("liabilityPropertyDamage") var liabilityPropertyDamage: List<Long> = listOf(),
        @SerializedName("discountOptions") var discountOptions: List<ValueName> = listOf(),
    ) : BaseResponse()
}
