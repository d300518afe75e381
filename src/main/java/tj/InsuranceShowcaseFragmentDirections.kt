/*
 * Builds NavAction directions for the insurance menu's two destinations; only the my-insurances
 * route carries an argument.
 */
package tj

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the insurance menu leads. */
object InsuranceShowcaseFragmentDirections {
    fun actionInsuranceShowcaseFragmentToBimeBazaarStart(): NavDirections = NavAction(R.id.action_insuranceShowcaseFragment_to_bimeBazaarStart)

    fun actionInsuranceShowcaseFragmentToMyInsurances(identifier: String): NavDirections =
        NavAction(R.id.action_insuranceShowcaseFragment_to_myInsurances, Bundle().apply {
            // The caller's identifier travels as a String under the key "identifier".
            putString("identifier", identifier)
        })
}
