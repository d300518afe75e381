/*
 * Pairs a mobile provider with a phone number; absent keys leave each as an empty string.
 */
package bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phone(
    @SerializedName("provider")
    val provider: String = "",

    @SerializedName("phoneNumber")
    val phoneNumber: String = ""
) : Serializable
