package carinsurance

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import model.ListItem

/**
 * A vehicle brand of the insurance car list; type is the kind of vehicle ("car", "motorcycle",
 * ...), models are the brand's models.
 */
data class CarBrand(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("models") var models: List<CarModel> = listOf(),
) : BaseResponse(), ListItem {
    override val title: String? get() = name
}
