/*
 * Channel paging request. By default it asks for page 0 with 10 items per page.
 */
package channel

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ChannelPageRequest(
    @SerializedName("page") var page: Int = 0,
    @SerializedName("numberInPage") var numberInPage: Int = 10,
) : BaseResponse()
