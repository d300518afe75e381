package bimeconfig

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Bime configuration of a product type; for car-body insurance, what its steps offer.
 */
data class BimeConfigResponse(
    @SerializedName("data") var data: CarBodyConfig? = null,
) : BaseResponse() {

    /**
     * Car usages (those in activeCarUsage can be insured), the no-damage years to pick from, and
     * the cover options of the offers page (price fluctuation and parts theft, in percent).
     */
    class CarBodyConfig(
        @SerializedName("carUsages") private val carUsages: List<ValueName>? = null,
        @SerializedName("activeCarUsage") private val activeCarUsage: List<String>? = null,
        @SerializedName("noDamageYears") private val noDamageYears: List<Int>? = null,
        @SerializedName("coverPriceFluctuation") private val coverPriceFluctuation: List<ValueName>? = null,
        @SerializedName("partsTheft") private val partsTheft: List<ValueName>? = null,
    ) : BaseResponse() {
        fun getUsageOptions(): List<ValueName> = carUsages.orEmpty()
        fun getActiveCarUsage(): List<String> = activeCarUsage.orEmpty()
        fun getNoDamageYears(): List<Int> = noDamageYears.orEmpty()
        fun getCoverPriceFluctuationOptions(): List<ValueName> = coverPriceFluctuation.orEmpty()
        fun getPartsTheftOptions(): List<ValueName> = partsTheft.orEmpty()
    }
}
