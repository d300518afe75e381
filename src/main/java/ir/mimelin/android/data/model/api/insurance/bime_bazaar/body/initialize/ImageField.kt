package ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A document photo an insurance asks for: its form field and label, whether it is required, the
 * picked image (uri, on the device only) and its address once uploaded (url).
 */
data class ImageField(
    @SerializedName("field") var field: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("required") var required: Boolean = false,
    @SerializedName("url") var url: String? = null,
    @Transient var uri: Uri? = null,
) : Serializable
