/*
 * Carries an electricity bill id, defaulting to an empty string when absent.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Electricity(
    @SerializedName("billId")
    val billId: String = "",
) : Serializable
