/*
 * Gson models of the profit-rules reply: a success flag and a data object whose generalProfits
 * groups Profit entries with the payment value, commission rate, markup and discount. Every class
 * is Serializable, so a parsed tree can travel in an Intent or Bundle. All fields are mutable and
 * have defaults, so keys missing from the JSON leave null, false or 0.
 */
package api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The profit rules the screens show next to a price; Base stores data.generalProfits in the
 * preferences as JSON.
 */
data class GeneralProfitsResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("generalProfits") var generalProfits: GeneralProfits? = null,
    ) : Serializable {

        /**
         * Each slot is null when its key is absent, and firstItem, secondItem, thirdItem and
         * profit share the Profit shape.
         */
        data class GeneralProfits(
            @SerializedName("firstItem") var firstItem: Profit? = null,
            @SerializedName("secondItem") var secondItem: Profit? = null,
            @SerializedName("thirdItem") var thirdItem: Profit? = null,
            @SerializedName("profit") var profit: Profit? = null,
            @SerializedName("payment") var payment: Payment? = null,
            @SerializedName("commission") var commission: Commission? = null,
            @SerializedName("markUp") var markUp: MarkUp? = null,
            @SerializedName("discount") var discount: Discount? = null,
        ) : Serializable

        /**
         * percent is the share of a rate the user earns, as ProfitCalculator uses it: a percent of
         * 2 on a rate of 5000 gives 100, and a null percent makes the calculator return null.
         */
        data class Profit(
            @SerializedName("label") var label: String? = null,
            @SerializedName("markUp") var markUp: String? = null,
            @SerializedName("percent") var percent: Float? = null,
            @SerializedName("discount") var discount: Discount? = null,
            @SerializedName("bonus") var bonus: Bonus? = null,
        ) : Serializable

        /**
         * Inside a Discount object, missing keys leave isActive false, value 0 and percent 0,
         * while a missing discount key leaves the whole field null.
         */
        data class Discount(
            @SerializedName("isActive") var isActive: Boolean = false,
            @SerializedName("value") var value: Int = 0,
            @SerializedName("percent") var percent: Float = 0f,
        ) : Serializable

        data class Bonus(
            @SerializedName("enabled") var enabled: Boolean = false,
            @SerializedName("amount") var amount: Int = 0,
        ) : Serializable

        data class Payment(
            @SerializedName("value") var value: Float? = null,
        ) : Serializable

        data class Commission(
            @SerializedName("rate") var rate: Float? = null,
        ) : Serializable

        /**
         * percent feeds MarkUp.calculateProfit: a percent of 10 on a rate of 300 gives 30.
         */
        data class MarkUp(
            @SerializedName("title") var title: String? = null,
            @SerializedName("percent") var percent: Float? = null,
            @SerializedName("state") var state: State? = null,
        ) : Serializable

        data class State(
            @SerializedName("status") var status: Int = 0,
            @SerializedName("extended") var extended: Boolean = false,
        ) : Serializable
    }
}
