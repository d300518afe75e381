/*
 * Lists the last 31 years as choices for the car's production year and saves the picked entry as
 * productionYear in the shared insurance view model. It then routes on: the two newest years lead
 * to the production month screen, and older ones go straight to the car value screen. The list is
 * plain, with no date picker, and the action button reruns the same routing on whatever year is
 * already stored.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import navigation.CarProductionYearFragmentDirections
import java.util.Calendar

internal class CarProductionYearFragment : SelectFromListFragment<ValueName>() {

    override val titleRes: Int
        get() = R.string.production_year

    override val firstHintRes: Int
        get() = R.string.select_from_list_title

    override val secondHintRes: Int
        get() = R.string.select_from_list_title

    override val drawableRes: Int
        get() = R.drawable.ic_calendar

    override val dialogTitleRes: Int?
        get() = R.string.select_from_list_title

    override val isDatePicker: Boolean
        get() = false

    override val dateSelectedListener: ((Int, Int, Int) -> Unit)?
        get() = null

    override val dateInfo: SelectFromListFragment.DateInfo?
        get() = null

    override val itemSelectedListener: ((ValueName) -> Unit) = {
        bimeBazaarActivity().insuranceViewModel().productionYear = it
        navigate()
    }

    override val actionListener: (() -> Unit) = { navigate() }

    /**
     * Rebuilt from the current calendar year on every access, newest first. With year 2024, i = 0
     * gives value "1403" labelled "2024 - 1403", and i = 30 gives "1373" labelled "1994 - 1373".
     */
    override val items: ArrayList<ValueName> get() {
        val result = arrayListOf<ValueName>()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        for (i in 0..30) {
            val solarYear = year - i
            val lunarYear = solarYear - 621
            result.add(ValueName("$lunarYear", "$solarYear - $lunarYear"))
        }
        return result
    }

    fun navigate() {
        // Matches the stored value against a freshly built list. If nothing is stored, or the
        // stored value falls outside the list, find returns null and no navigation happens.
        val selectedYear =
            items.withIndex().find { it.value.value == bimeBazaarActivity().insuranceViewModel().productionYear?.value }
        selectedYear?.apply {
            // The two most recent years also ask for the production month
            if (index < 2) {
                findNavController().navigate(CarProductionYearFragmentDirections.toCarProductionMonthFragment())
            } else
                findNavController().navigate(CarProductionYearFragmentDirections.toCarValueFragment())
        }
    }
}
