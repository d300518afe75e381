package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class AvailableBanksResponse(
    @SerializedName("data") var data: ArrayList<BankData.Bank>? = null,
    /** A note shown above the bank list, when the server has one. */
    @SerializedName("disclaimer") var disclaimer: String? = null,
) : BaseResponse()
