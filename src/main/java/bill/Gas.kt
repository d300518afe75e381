/*
 * Carries a gas subscription code, defaulting to an empty string when absent.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Gas(
    @SerializedName("subscriptionCode")
    val subscriptionCode: String = "",
) : Serializable
