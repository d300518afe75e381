/*
 * Asks for the last policy's start date through a date picker; because isDatePicker is true, the
 * item list is empty and unused. A picked date is written into the activity's third-party request,
 * and then the fragment navigates to the expire-date step. So the two date screens run start date
 * first, then expiry. The confirm action navigates the same way but leaves the request unchanged.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import calendar.PersianCalendar
import directions.LastPolicyStartDateDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class LastPolicyStartDateFragment : SelectFromListFragment<ValueName>() {

    override var itemSelectedListener: ((ValueName) -> Unit)? = null
    override var dialogTitleRes: Int? = null
    override val titleRes = R.string.last_policy_start_date_title
    override val secondHintRes = R.string.last_policy_start_date_title
    override val firstHintRes = R.string.last_policy_start_date_title
    override val drawableRes = R.drawable.ic_expiration_date
    override val isDatePicker: Boolean
        get() = true
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val actionListener: () -> Unit = OnConfirm()
    override val dateSelectedListener: (Int, Int, Int) -> Unit = OnDateSelected()
    /**
     * Declared before dateInfo because property initializers run in declaration order, and
     * dateInfo reads this calendar.
     */
    private val calendar = PersianCalendar()
    /**
     * The start-date range is Y-10 to Y-1, one year behind the expire-date picker, which still
     * allows the current year. The initial year is Y-1, the latest year in this range.
     */
    override var dateInfo: DateInfo = DateInfo(
        currentPickedYear = calendar.year - 1,
        minYear = calendar.year - 10,
        maxYear = calendar.year - 1,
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
            // Built as day-month-year from the plain numbers with no zero padding, so day 5 of
            // month 12 in year Y becomes "5-12-Y". The expire-date step writes its date in the
            // same format.
            bimeBazaarActivity().thirdPartyRequest().setLastPolicyStartDate("$day-$month-$year")
            navigate()
        }
    }

    fun navigate() {
        findNavController().navigate(LastPolicyStartDateDirections.actionLastPolicyStartDateToLastPolicyExpireDate())
    }
}
