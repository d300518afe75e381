package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class AvailableBanksResponse(
    @SerializedName("data") var data: ArrayList<BankData.Bank>? = null,
) : BaseResponse()
