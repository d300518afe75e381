package negativescore

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of the NegativeScore inquiry: [data], the licence number to prefill, when given. */
data class NegativeScoreArgs(val data: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NegativeScoreArgs = NegativeScoreArgs(bundle.get("data") as? String)
    }
}
