/*
 * Shows step 2 of the car-body flow, a two-column choice of car usages. It saves the chosen usage
 * as carUsage in the shared insurance view model and then opens the production year screen. The
 * confirm button opens that screen without saving.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseChoiceFragment
import navigation.CarUsageFragmentDirections
import extensions.toArrayList

internal class CarUsageFragment : BaseChoiceFragment() {

    override fun getTitleResId(): Int =
        R.string.car_usage
    override val columnCount = 2

    override val step: Int
        get() = 2

    override fun getOnConfirmButtonClickAction(): () -> Unit = { navigate() }
    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = {
        bimeBazaarActivity().insuranceViewModel().carUsage = it
        navigate()
    }

    /**
     * Keeps, in their original order, only the usage options whose value appears in the activity's
     * active-usage list. With no active usages the result is empty.
     */
    override fun getValueNames(): ArrayList<ValueName> {
        val names = bimeBazaarActivity().carUsageState().getUsageOptions()
        val usages = arrayListOf<ValueName>()
        names.forEach {
            val activeCarUsage = bimeBazaarActivity().carUsageState().getActiveCarUsage()
            if (activeCarUsage.any { usage -> usage == it.value }) usages.add(it)
        }
        return usages.toArrayList()
    }

    fun navigate() {
        findNavController().navigate(CarUsageFragmentDirections.toCarProductionYearFragment())
    }
}
