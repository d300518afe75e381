package address

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * The user's delivery addresses after a read or a change.
 */
data class AddressResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("addresses") var addresses: List<Address>? = null) : BaseResponse()
}
