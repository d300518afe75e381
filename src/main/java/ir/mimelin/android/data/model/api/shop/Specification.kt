package ir.mimelin.android.data.model.api.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product attribute row; for colors, value holds the color code.
 */
data class Specification(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("colorName") var colorName: String? = null,
) : Serializable {
    /** The colour code as "#RRGGBB", with the '#' added when the server left it out. */
    fun hexColor(): String? = value?.let { if (it.startsWith("#")) it else "#$it" }
}
