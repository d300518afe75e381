/*
 * Carries a car card number used as the identifier for TICKET bills.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrafficFines(
    @SerializedName("carCardNumber")
    val carCardNumber: String = "",
) : Serializable
