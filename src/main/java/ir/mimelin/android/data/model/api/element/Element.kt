package ir.mimelin.android.data.model.api.element

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import media.Media

/**
 * A banner or slide. link is what a tap opens (also the key of its markup sheet); isLoading marks
 * a placeholder the screen shows while elements load.
 */
data class Element(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("link") var link: String? = null,
    @SerializedName("buttonText") var buttonText: String? = null,
    @SerializedName("image") var image: Media? = null,
    @SerializedName("video") var video: Media.Video? = null,
    @SerializedName("isVideo") var isVideo: Boolean = false,
    @Transient var isLoading: Boolean = false,
) : BaseResponse()
