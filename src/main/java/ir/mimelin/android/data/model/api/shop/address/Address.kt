/*
 * Models a user's delivery address from the server's JSON; it and its nested province and city are
 * Serializable, so the whole address can go through Java serialization.
 */
package ir.mimelin.android.data.model.api.shop.address

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A delivery address of the user; addressId is null until the server has saved it.
 */
data class Address(
    @SerializedName("addressId") var addressId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("fullAddress") var fullAddress: String? = null,
    @SerializedName("province") var province: NameInfo? = null,
    @SerializedName("city") var city: NameInfo? = null,
) : Serializable {

    /**
     * A province or city by id, with its Persian and English names; any of them may be null.
     */
    data class NameInfo(
        @SerializedName("id") var id: String? = null,
        @SerializedName("nameFa") var nameFa: String? = null,
        @SerializedName("nameEn") var nameEn: String? = null,
    ) : Serializable
}
