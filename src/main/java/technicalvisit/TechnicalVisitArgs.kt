package technicalvisit

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of the TechnicalVisit inquiry: [data], the plate number or VIN to prefill, when given. */
data class TechnicalVisitArgs(val data: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TechnicalVisitArgs = TechnicalVisitArgs(bundle.get("data") as? String)
    }
}
