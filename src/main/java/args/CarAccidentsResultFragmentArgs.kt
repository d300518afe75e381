package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of the accidents list: the icon flag (true by default). */
data class CarAccidentsResultFragmentArgs(val carAccidentsResponse: Boolean = true) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean("carAccidentsResponse", carAccidentsResponse) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarAccidentsResultFragmentArgs =
            CarAccidentsResultFragmentArgs(bundle.getBoolean("carAccidentsResponse", true))
    }
}
