package ir.mimelin.android.data.model.api.service

import com.google.gson.annotations.SerializedName

/**
 * The "data" payload of a push message: the deep link to open and the extras to put on its
 * Intent.
 */
data class FireBaseData(
    @SerializedName("intent") var intent: String = "",
    @SerializedName("intParams") var intParams: Map<String, Int> = emptyMap(),
    @SerializedName("stringParams") var stringParams: Map<String, String> = emptyMap(),
    @SerializedName("longParams") var longParams: Map<String, Long> = emptyMap(),
)
