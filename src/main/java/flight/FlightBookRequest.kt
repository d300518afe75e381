package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Booking of one flight for its passengers; returnFlightNumber is set for a round trip.
 */
data class FlightBookRequest(
    @SerializedName("flightNumber") var flightNumber: String? = null,
    @SerializedName("returnFlightNumber") var returnFlightNumber: String? = null,
    @SerializedName("tripType") var tripType: String? = null,
    @SerializedName("departureDate") var departureDate: String? = null,
    @SerializedName("returnDate") var returnDate: String? = null,
    @SerializedName("passengers") var passengers: ArrayList<NamedItem> = ArrayList(),
) : BaseResponse()
