/*
 * Shows the car usage options as a two-column chip choice, limited to usages whose value appears
 * in activeCarUsage. Selecting a chip saves the usage and goes to the car brand screen, while the
 * confirm button goes there without saving.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.CarUsageFragmentDirections
import extensions.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class CarUsageFragment : BaseChoiceFragment() {
    override fun getTitleResId() = R.string.insurance_thirdparty_car_usage_label
    override val columnCount = 2
    override fun getOnConfirmButtonClickAction(): () -> Unit = {
        navigate()
    }
    override fun getOnChipSelectedCallback(): (item: ValueName) -> Unit = { item: ValueName ->
        viewModel.formData.setCarUsage(item)
        navigate()
    }
    /**
     * An item is kept when its value equals any entry of activeCarUsage, so an empty
     * activeCarUsage leaves no chips.
     */
    override fun getValueNames(): ArrayList<ValueName> =
        viewModel.carInfo.carUsages
                .filter { carUsageItem ->
                    viewModel.carInfo.activeCarUsage.any { it == carUsageItem.value }
                }
                .toArrayList()


    fun navigate() {
        findNavController().navigate(CarUsageFragmentDirections.actionCarUsageFragmentToCarBrandFragment())
    }
}
