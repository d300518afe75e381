/*
 * Asks for the previous policy status and routes the flow from the answer. A chip tap saves the
 * choice as policyStatus in the activity's user selection and then navigates. The confirm button
 * navigates with whatever status is already saved. The option "ownership_change" is never offered
 * here.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.HadInsuranceFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.view.ext.ResourceUtils
import ir.mimelin.android.R

class HadInsuranceFragment : BaseChoiceFragment(){


    override fun getTitleResId(): Int = R.string.had_insurance_title
    override val columnCount = 2

    override fun getOnConfirmButtonClickAction(): () -> Unit = {
        navigate()
    }

    override val step: Int = 1
    override fun getValueNames(): ArrayList<ValueName> {

        // The option list comes from the activity's insurance options, with the "ownership_change"
        // entry removed before it is wrapped as an ArrayList.
        return ResourceUtils.toArrayList(bimeBazaarActivity().insuranceOptions().policyStatus.filter { it.value != "ownership_change" })
    }

    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = {

        bimeBazaarActivity().userSelection().policyStatus = it
        navigate()
    }


    fun navigate() {

        // Only "new" and "with_policy" have their own destinations. Any other value, and a null
        // status when confirm is pressed before any choice, falls through to the activity's
        // navigateTo with the default action.
        when (bimeBazaarActivity().userSelection().policyStatus?.value) {
            "new" -> {
                findNavController().navigate(
                    HadInsuranceFragmentDirections.actionToCarReleaseDateFragment()
                )
            }

            "with_policy" -> {
                findNavController().navigate(
                    HadInsuranceFragmentDirections.actionHadInsuranceFragmentToOwnerChangeFragment()
                )
            }

            else -> {
                bimeBazaarActivity().navigateTo(
                    HadInsuranceFragmentDirections.actionToDefault()
                )
            }
        }

    }

}
