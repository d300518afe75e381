/*
 * Asks for the last policy's expiry date through a date picker, so the list is empty and unused. A
 * picked date is written into the activity's shared third-party request as a day-month-year
 * string, and then the fragment moves to the no-damage-factor step. The confirm action moves to
 * that same step but leaves the request unchanged. The picker opens on today's Persian calendar
 * date and spans the current year and the five years before it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import calendar.PersianCalendar
import directions.LastPolicyExpireDateDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyExpireDateFragment : SelectFromListFragment<ValueName>() {

    override var itemSelectedListener: ((ValueName) -> Unit)? = null
    override var dialogTitleRes: Int? = null
    override val titleRes = R.string.last_policy_expire_date_title
    override val secondHintRes = R.string.last_policy_expire_date_title
    override val firstHintRes = R.string.last_policy_expire_date_title
    override val drawableRes = R.drawable.ic_expiration_date
    override val isDatePicker: Boolean
        get() = true
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val actionListener: () -> Unit = OnConfirm()
    override val dateSelectedListener: (Int, Int, Int) -> Unit = OnDateSelected()
    /**
     * Must stay declared above dateInfo. Property initializers run top to bottom, so dateInfo
     * reads this calendar while it builds its year range.
     */
    private val calendar = PersianCalendar()
    override var dateInfo: DateInfo = DateInfo(
        currentPickedYear = calendar.year,
        minYear = calendar.year - 5,
        maxYear = calendar.year,
        currentPickedDay = calendar.day,
        currentPickedMonth = calendar.month
    )

    private inner class OnConfirm : () -> Unit {
        override fun invoke() {
            navigate()
        }
    }

    private inner class OnDateSelected : ((Int, Int, Int) -> Unit) {
        override fun invoke(year: Int, month: Int, day: Int) {
            bimeBazaarActivity().thirdPartyRequest().setLastPolicyExpireDate("$day-$month-$year")
            navigate()
        }
    }

    fun navigate() {
        findNavController().navigate(LastPolicyExpireDateDirections.actionLastPolicyExpireDateToNoDamageFactor())
    }
}
