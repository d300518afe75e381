/*
 * Sets up the shared list-selection screen as a date picker for the car's release date, with no
 * list items. The init block fills dateInfo from today's Persian calendar date and allows years
 * from ten years back up to the current year. Picking a date saves it to the form data and moves
 * on, while the action listener moves on without saving.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import calendar.PersianCalendar
import directions.CarReleaseDateDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarReleaseDateFragment : SelectFromListFragment<ValueName>() {

    override val dateInfo: DateInfo
    override val titleRes = R.string.insurance_thirdparty_calendar_label
    override val secondHintRes = R.string.insurance_thirdparty_calendar_label
    override val firstHintRes = R.string.insurance_please_select
    override val actionListener: () -> Unit = {
        navigate()
    }
    override val dialogTitleRes: Int?
        get() = null
    override val drawableRes: Int = R.drawable.ic_date_since
    override val itemSelectedListener: ((ValueName) -> Unit)? = null
    override val items: ArrayList<ValueName>
        get() = arrayListOf()
    override val isDatePicker: Boolean = true
    /**
     * Parts are joined without zero padding, so day 3, month 5, year 1400 is stored as "3-5-1400".
     */
    override val dateSelectedListener: (year: Int, month: Int, day: Int) -> Unit = { year, month, day ->
        viewModel.formData.setReleaseDate(StringBuilder("$day-$month").append("-$year").toString())
        navigate()
    }

    private val pc = PersianCalendar()

    /**
     * This block must stay below pc, because property initializers and init blocks run in source
     * order. Above it, pc would still be null here.
     */
    init {
        dateInfo = DateInfo(
            defaultYear = pc.year,
            minYear = pc.year - 10,
            maxYear = pc.year,
            defaultMonth = pc.month,
            defaultDay = pc.day
        )
    }

    fun navigate() {
        viewModel.navigateTo(CarReleaseDateDirections.actionToNext())
    }

}
