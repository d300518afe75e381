package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.ListItem

/**
 * An option of a picker: value is what is sent, name what is shown.
 */
data class ValueName(
    @SerializedName("value") var value: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("isSelected") var isSelected: Boolean = false,
    @SerializedName("icon") var icon: String? = null,
) : Serializable, ListItem {
    override val title: String? get() = name
    override val logoUrl: String? get() = icon
}
