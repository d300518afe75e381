package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Safe-Args directions of the accidents inquiry (car_services_graph, destination accidents). */
class CarAccidentsFragmentDirections private constructor() {

    /** To the accidents list; [carAccidentsResponse] picks the rows' icon (plate or VIN inquiry). */
    class ActionCarAccidentsFragmentToCarAccidentsResultFragment : NavDirections {
        var carAccidentsResponse: Boolean = true

        override fun getActionId(): Int = R.id.accidentsResult

        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("carAccidentsResponse", carAccidentsResponse)
        }
    }

    companion object {
        @JvmStatic
        fun actionCarAccidentsFragmentToCarAccidentsResultFragment() = ActionCarAccidentsFragmentToCarAccidentsResultFragment()
    }
}
