package di

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the batch bill inquiry (destination batchInquiryFragment): info is the note shown
 * under the add button, null for none.
 */
data class BatchInquiryArgs(val info: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("info", info) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BatchInquiryArgs = BatchInquiryArgs(bundle.getString("info"))
    }
}
