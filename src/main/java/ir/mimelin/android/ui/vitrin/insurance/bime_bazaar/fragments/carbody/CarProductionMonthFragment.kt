/*
 * Offers a two-column choice of twelve production months, valued "1" to "12", as step 3 of the
 * car-body flow. Picking a chip saves it as productionMonth in the shared insurance view model and
 * opens the car value screen. The confirm button opens that screen without saving anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseChoiceFragment
import navigation.CarProductionMonthFragmentDirections

internal class CarProductionMonthFragment : BaseChoiceFragment() {

    override fun getTitleResId(): Int =
        R.string.production_month
    override val columnCount = 2

    override val step: Int
        get() = 3

    override fun getOnConfirmButtonClickAction(): () -> Unit = { navigate() }
    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = {
        bimeBazaarActivity().insuranceViewModel().productionMonth = it
        navigate()
    }

    override fun getValueNames(): ArrayList<ValueName> = arrayListOf(
        ValueName("1", "فروردین"),
        ValueName("2", "اردیبهشت"),
        ValueName("3", "خرداد"),
        ValueName("4", "تیر"),
        ValueName("5", "مرداد"),
        ValueName("6", "شهریور"),
        ValueName("7", "مهر"),
        ValueName("8", "آبان"),
        ValueName("9", "آذر"),
        ValueName("10", "دی"),
        ValueName("11", "بهمن"),
        ValueName("12", "اسفند"))

    /**
     * Both the confirm action and the chip callback call this, so they reach the same car value
     * destination whether or not productionMonth has been set.
     */
    fun navigate() {
        findNavController().navigate(CarProductionMonthFragmentDirections.toCarValueFragment())
    }
}
