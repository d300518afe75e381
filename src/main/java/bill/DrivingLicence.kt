/*
 * Holds a licence number; with every parameter defaulted, Gson starts from an empty string.
 */
package bill

import com.google.gson.annotations.SerializedName

data class DrivingLicence(
    @SerializedName("licenseNumber")
    val licenseNumber: String = "",
)
