/*
 * Lets the user pick the previous insurer from the full company list in the activity's base info.
 * A picked company is stored in the third-party request, and then the fragment moves to the
 * last-policy start-date step. Confirming moves there without storing a company.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.LastPolicyStartDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

class PreviousInsuranceCompanyFragment : SelectFromListFragment<Company>() {

    override val titleRes = R.string.preferred_company_title
    override val secondHintRes = R.string.standard_message_2
    override val firstHintRes = R.string.preferred_company_hint
    override val drawableRes = R.drawable.ic_company
    /**
     * With the picker off, the date listener and dateInfo below stay null.
     */
    override var isDatePicker: Boolean = false
    override val itemSelectedListener: (Company) -> Unit = OnCompanyPicked()
    override val items: ArrayList<Company>
        get() = bimeBazaarActivity().insuranceBaseInfo().allCompanies
    override val dialogTitleRes = R.string.preferred_company_title
    override val actionListener: () -> Unit = OnConfirm()
    override var dateSelectedListener: ((Int, Int, Int) -> Unit)? = null
    override var dateInfo: DateInfo? = null

    private inner class OnCompanyPicked : (Company) -> Unit {
        override fun invoke(value: Company) {
            bimeBazaarActivity().thirdPartyRequest().setPreviousCompany(value)
            navigate()
        }
    }

    private inner class OnConfirm : () -> Unit {
        override fun invoke() {
            navigate()
        }
    }

    fun navigate() {
        findNavController().navigate(LastPolicyStartDirections.actionPreviousInsuranceCompanyToLastPolicyStartDate())
    }
}
