package models

import com.google.gson.annotations.SerializedName

/** Invitation data. */
class Referral {

    /** A person the user invited. */
    data class ReferredPerson(
        @SerializedName("firstName") var firstName: String = "",
        @SerializedName("lastName") var lastName: String = "",
        @SerializedName("description") var description: String = "",
    )
}
