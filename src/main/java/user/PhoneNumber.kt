package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved or recently used phone number; it is also the body of the favorite-number calls.
 */
data class PhoneNumber(
    @SerializedName("phoneNumber") var number: String = "",
    @SerializedName("title") var title: String? = null,
    @SerializedName("name") var name: String? = null,
) : BaseResponse(), Serializable {

    val phoneNumber: String get() = number

    /**
     * What the entry is: a number the user saved or picked is "mobile" (the kind the bill screens'
     * suggestion lists keep); a row of the phone suggestion list is 10 a stored number, 12 the
     * add-first entry, 15 the other-number entry. Not part of the JSON.
     */
    @Transient
    var type: Any = "mobile"

    /**
     * Set by the list that shows the number; not part of the JSON.
     */
    @Transient
    var deletable: Boolean = false
}
