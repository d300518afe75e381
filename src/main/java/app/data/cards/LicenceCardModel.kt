package app.data.cards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A saved driving licence. */
data class LicenceCardModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("ownerName") var ownerName: String? = null,
    @SerializedName("licenceNumber") var licenceNumber: String? = null,
) : Serializable
