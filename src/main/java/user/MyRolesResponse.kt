package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class MyRolesResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("role") var role: Role? = null) {

        class Role
    }
}
