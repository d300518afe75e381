package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved water bill's details; only its title is shown.
 */
data class BillTitle(
    @SerializedName("title")
    val title: String = "",
) : Serializable
