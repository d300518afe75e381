package bime

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import locations.Town
import model.ListItem

/**
 * A province with its towns, or a city insurance can be delivered to; itemId is its position id
 * in pickers.
 */
data class City(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("itemId") var itemId: Int? = null,
    @SerializedName("towns") var towns: ArrayList<Town> = arrayListOf(),
    @SerializedName("cities") var cities: List<City> = listOf(),
) : BaseResponse(), ListItem {
    override val title: String? get() = name
}
