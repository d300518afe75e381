/*
 * Groups the per-type details of a saved bill, each nullable so only the present type needs data.
 * The mobile key maps to phone and drivingLicense to drivingLicence, so JSON keys and property
 * names differ there.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserBillInfo(
    @SerializedName("water") val water: BillTitle? = null,
    @SerializedName("electricity") val electricity: Electricity? = null,
    @SerializedName("gas") val gas: Gas? = null,
    @SerializedName("mobile") val phone: Phone? = null,
    @SerializedName("landline") val landline: Landline? = null,
    @SerializedName("ticket") val ticket: TrafficFines? = null,
    @SerializedName("drivingLicense") val drivingLicence: DrivingLicence? = null,
    @SerializedName("vehicle") val vehicle: Vehicle? = null,
) : Serializable
