package donation

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action
import navigation.NavAction

/** Where the donation page leads. */
object ProfitDonationFragmentDirections {

    /** The monthly donation to the charity storeId: a new one, or the one in action to change. */
    fun actionProfitDonationFragment(action: Action, storeId: String): NavDirections =
        NavAction(R.id.action_profitDonationFragment_to_addRecurrentFragment, Bundle().apply {
            putSerializable("action", action)
            putString("storeId", storeId)
        })
}
