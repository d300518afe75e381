/*
 * Gson-mapped, Java-serializable record of an optional airport and a mutable Long time field.
 */
package airport.selection

import com.google.gson.annotations.SerializedName
import flight.Airport
import java.io.Serializable

data class LastSelectedAirport(
    @SerializedName("time") var time: Long = 0,
    @SerializedName("airport") val airport: Airport? = null,
) : Serializable
