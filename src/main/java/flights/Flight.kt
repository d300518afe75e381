package flights

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import java.io.Serializable

/**
 * A flight of a search result: route, times, airline, fare class and prices (toman), and whether
 * its outbound or return leg can still be booked.
 */
data class Flight(
    @SerializedName("flightNumber") var flightNumber: String? = null,
    @SerializedName("departureTime") var departureTime: String? = null,
    @SerializedName("arrivalTime") var arrivalTime: String? = null,
    @SerializedName("seats") var seats: Int? = null,
    @SerializedName("airline") var airline: Airline? = null,
    @SerializedName("image") var image: Image? = null,
    @SerializedName("fare") var fare: Fare? = null,
    @SerializedName("origin") var origin: Place? = null,
    @SerializedName("destination") var destination: Place? = null,
    @SerializedName("prices") var prices: Prices? = null,
    @SerializedName("isOutboundBookable") var isOutboundBookable: Boolean = false,
    @SerializedName("isReturnBookable") var isReturnBookable: Boolean = false,
) : Serializable {

    data class Airline(@SerializedName("name") var name: String? = null) : Serializable

    data class Image(
        @SerializedName("name") var name: String? = null,
        @SerializedName("logoUrl") var logoUrl: String? = null,
    ) : Serializable

    data class Fare(
        @SerializedName("cabinClass") var cabinClass: String? = null,
        @SerializedName("flightType") var flightType: String? = null,
    ) : Serializable

    data class Place(
        @SerializedName("name") var name: String? = null,
        @SerializedName("terminal") var terminal: String? = null,
    ) : Serializable

    data class Prices(
        @SerializedName("adultPrice") var adultPrice: Long? = null,
        @SerializedName("childPrice") var childPrice: Long? = null,
        @SerializedName("infantPrice") var infantPrice: Long? = null,
    ) : Serializable

    /** The cabin classes the API names, with their labels. */
    enum class CabinClass(val value: String, @StringRes val label: Int) {
        ECONOMY("economy", R.string.cabin_economy),
        BUSINESS("business", R.string.cabin_business),
        FIRST("first", R.string.cabin_first);

        companion object {
            /** The label of [value]; economy for an unknown class. */
            @StringRes
            fun labelRes(value: String): Int = (values().firstOrNull { it.value.equals(value, true) } ?: ECONOMY).label
        }
    }

    /** Charter or scheduled, with their labels. */
    enum class FlightType(val value: String, @StringRes val label: Int) {
        SYSTEM("system", R.string.flight_type_system),
        CHARTER("charter", R.string.flight_type_charter);

        companion object {
            /** The label of [value]; scheduled for an unknown type. */
            @StringRes
            fun labelRes(value: String): Int = (values().firstOrNull { it.value.equals(value, true) } ?: SYSTEM).label
        }
    }
}
