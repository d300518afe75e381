package payment

import base.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Body of the IranKish validate and inquiry calls; body is the payment-type specific part.
 */
data class IranKishValidateRequest<T : ApiResponse>(
    @SerializedName("body") var body: T,
) : ApiResponse()
