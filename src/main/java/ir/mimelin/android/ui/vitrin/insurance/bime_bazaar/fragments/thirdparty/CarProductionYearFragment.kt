/*
 * Supplies the production-year step with a list of 31 ValueName entries built here instead of read
 * from the activity. The chosen entry is stored as the car selection's productionYear and the flow
 * moves to the had-insurance step; actionListener moves on without storing one.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarProductionYearFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import java.util.Calendar

class CarProductionYearFragment : SelectFromListFragment<ValueName>() {

    override val titleRes: Int
        get() = R.string.select_car_production_year
    override val firstHintRes: Int
        get() = R.string.choose_car_production_year
    override val secondHintRes: Int
        get() = R.string.choose_car_production_year
    override val isDatePicker: Boolean
        get() = false
    override val drawableRes: Int?
        get() = R.drawable.ic_car

    override val dateSelectedListener: ((selected: Int, negative: Int, positive: Int) -> Unit)?
        get() = null
    override val itemSelectedListener: ((item: ValueName) -> Unit)
        get() = {
            bimeBazaarActivity().carSelection().productionYear = it
            navigate()
        }
    override val dialogTitleRes: Int?
        get() = R.string.choose_car_production_year
    override val dateInfo: DateInfo?
        get() = null
    override val actionListener: (() -> Unit)
        get() = {
            navigate()
        }

    /**
     * Rebuilt on every read, newest year first.
     */
    override val items: ArrayList<ValueName> get() {
        val list = ArrayList<ValueName>()
        // Taken from the device calendar, so the list shifts when the device year changes.
        val currentYearGregorian = Calendar.getInstance()[Calendar.YEAR]

        // The last 31 years, each shown as its Gregorian year next to the approximate Solar Hijri one
        for (i in 0..30) {
            // For i = 0 this is the current Gregorian year minus 621, and for i = 30 it is 30
            // years earlier; the value stored is this Solar Hijri year as a string, while the name
            // shows both years.
            val yearFarsi = currentYearGregorian - 621 - i
            list.add(ValueName(yearFarsi.toString(), "${currentYearGregorian - i} - $yearFarsi"))
        }
        return list
    }

    fun navigate() =
        findNavController().navigate(CarProductionYearFragmentDirections.actionCarProductionYearFragmentToHadInsuranceFragment())
}
