package billing

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The top-up settings: for each operator, its price lists (the first list holds the charge-code
 * prices, in rial).
 */
class MobileTopUpResponse : BaseResponse() {
    @SerializedName("config")
    var config: Config? = null

    class Config : Serializable {
        @SerializedName("operatorList")
        var operatorList: OperatorList? = null
    }

    class OperatorList : Serializable {
        @SerializedName("operators")
        var operators: ArrayList<OperatorItem>? = null
    }

    class OperatorItem : Serializable {
        /** The operator's API name, as Operator.value. */
        @SerializedName("name")
        var name: String? = null

        @SerializedName("priceGroups")
        var priceGroups: ArrayList<PriceGroup?>? = null
    }

    class PriceGroup : Serializable {
        @SerializedName("prices")
        var prices: ArrayList<String>? = null
    }
}
