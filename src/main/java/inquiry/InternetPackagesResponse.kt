package inquiry

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The internet packages an operator offers for a number, grouped by category.
 */
data class InternetPackagesResponse(
    @SerializedName("data") var data: List<CategoryGroup>? = null,
) : BaseResponse() {

    data class CategoryGroup(
        @SerializedName("title") var title: String? = null,
        @SerializedName("packages") var packages: ArrayList<Package> = arrayListOf(),
    ) : BaseResponse()

    /**
     * One package; amount is its volume as the operator words it, priceRial its price.
     */
    data class Package(
        @SerializedName("title") var title: String? = null,
        @SerializedName("amount") var amount: String? = null,
        @SerializedName("priceRial") var priceRial: String? = null,
    ) : BaseResponse()
}
