/*
 * Gson maps data.items into shortcuts, each with an identifier, a title and the id of the
 * transaction it repeats. A missing success flag reads as false, and missing lists or strings stay
 * null.
 */
package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/** The user's payment shortcuts: each repeats a past transaction. */
class ShortcutsResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {
    /**
     * A null items list means the reply had none.
     */
    class Data(@SerializedName("items") var items: ArrayList<Shortcut>? = null) : BaseResponse()

    class Shortcut(
        @SerializedName("identifier") var identifier: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("transactionId") var transactionId: String? = null,
    ) : BaseResponse()
}
