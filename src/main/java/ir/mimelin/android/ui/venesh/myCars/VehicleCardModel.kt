package ir.mimelin.android.ui.venesh.myCars

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A saved car or motorbike card. */
data class VehicleCardModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("carName") var carName: String? = null,
    @SerializedName("vinNumber") var vinNumber: String? = null,
    @SerializedName("carCardNumber") var carCardNumber: String? = null,
) : Serializable
