/*
 * Carries a landline phone number, defaulting to an empty string when absent.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Landline(
    @SerializedName("phoneNumber")
    val phoneNumber: String = "",
) : Serializable
