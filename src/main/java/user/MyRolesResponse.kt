/*
 * Gson maps the user's role under data.role; a missing role, name or details stays null.
 */
package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class MyRolesResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("role") var role: Role? = null) {

        /**
         * name and details are read separately, and details is the text shown.
         */
        class Role(
            @SerializedName("name") var name: String? = null,
            /** The role's text shown on the profile tab. */
            @SerializedName("details") var details: String? = null,
        )
    }
}
