package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An option of a picker: value is what is sent, name what is shown.
 */
data class ValueName(
    @SerializedName("value") var value: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("isSelected") var isSelected: Boolean = false,
) : Serializable
