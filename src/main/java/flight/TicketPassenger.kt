package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A passenger of a booked ticket, as the refund steps pass it on; tripType is the leg it was
 * booked on.
 */
data class TicketPassenger(
    @SerializedName("personId") var personId: String? = null,
    @SerializedName("nameFa") var nameFa: String? = null,
    @SerializedName("familyNameFa") var familyNameFa: String? = null,
    @SerializedName("nationalCode") var nationalCode: String? = null,
    @SerializedName("tripType") var tripType: String? = null,
) : BaseResponse()
