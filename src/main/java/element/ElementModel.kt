package element

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element

/**
 * The elements (banners, slides) of one app section.
 */
data class ElementModel(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("content") var content: Content? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("elements") var elements: List<Element>? = null,
    ) : BaseResponse()

    /**
     * A section's content as the base view model hands it on.
     */
    class Content : BaseResponse()

    data class Result(
        @SerializedName("items") var items: List<Element>? = null,
    ) : BaseResponse()
}
