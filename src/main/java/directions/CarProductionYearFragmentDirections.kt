package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the third-party production year step leads. */
object CarProductionYearFragmentDirections {
    fun actionCarProductionYearFragmentToHadInsuranceFragment(): NavDirections = NavAction(R.id.action_carProductionYearFragment_to_hadInsuranceFragment)
}
