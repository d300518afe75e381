/*
 * A model Gson reads by id, name and type; as a ListItem its title is its name, so a null name
 * gives a null title.
 */
package carinsurance

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import model.ListItem

/**
 * A model of a vehicle brand.
 */
data class CarModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: String? = null,
) : BaseResponse(), ListItem {
    override val title: String? get() = name
}
