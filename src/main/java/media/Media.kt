package media

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A picture or video shown by an element or a product; url is where it is loaded from.
 */
open class Media(
    @SerializedName("url") val url: String = "",
) : Serializable {

    class Image(url: String) : Media(url)

    /**
     * A video and the picture shown before it plays.
     */
    class Video(
        url: String = "",
        @SerializedName("cover") val cover: String = "",
    ) : Media(url)
}
