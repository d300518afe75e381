package ee

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * Arguments of the saved-phone screen: [pageType] "save" (a new entry) or "edit" (the entry
 * [bundlePhoneId] with its [phoneNumber] and [owner]).
 */
data class PhoneInfoNavArgs(
    val pageType: String,
    val bundlePhoneId: String? = null,
    val phoneNumber: String? = null,
    val owner: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = bundleOf(
        "pageType" to pageType, "bundlePhoneId" to bundlePhoneId, "phoneNumber" to phoneNumber, "owner" to owner
    )

    companion object {
        const val SAVE = "save"
        const val EDIT = "edit"

        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneInfoNavArgs = PhoneInfoNavArgs(
            bundle.getString("pageType") ?: SAVE,
            bundle.getString("bundlePhoneId"),
            bundle.getString("phoneNumber"),
            bundle.getString("owner")
        )
    }
}
