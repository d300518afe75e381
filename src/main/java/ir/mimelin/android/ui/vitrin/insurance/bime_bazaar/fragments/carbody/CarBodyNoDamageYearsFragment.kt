/*
 * Offers the no-damage-year counts from the activity's car-body options as choices in three
 * columns. A count of 0 gets its own label, and other counts show the number followed by the year
 * string. Picking a choice stores it in the car-body request and moves on to the third-party
 * no-damage-years step, while the confirm button moves on without writing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import directions.CarBodyNoDamageYearsFragmentDirections
import extensions.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseChoiceFragment

class CarBodyNoDamageYearsFragment :
    BaseChoiceFragment() {

    override fun getTitleResId(): Int = R.string.no_damage_years

    override fun getValueNames(): ArrayList<ValueName> {
        val values = bimeBazaarActivity()
            .getCarBodyOptions()
            .getNoDamageYears()

        // Each count's string form is the value, so 3 becomes value "3" with the label "3" plus a
        // space and the year text.
        return values.map {
            ValueName(
                it.toString(),
                if (it == 0) getString(R.string.no_damage_year) else String.format(
                    "%s %s",
                    it,
                    getString(R.string.year)
                )
            )
        }.toArrayList()
    }

    override val columnCount: Int = 3

    override fun getOnConfirmButtonClickAction(): () -> Unit = {
        navigate()
    }

    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = {
        bimeBazaarActivity().getCarBodyRequest().setNoDamageYears(it)
        navigate()
    }

    fun navigate() {
        findNavController().navigate(
            CarBodyNoDamageYearsFragmentDirections.actionCarBodyNoDamageYearsFragmentToThirdPartyNoDamageYearsFragment()
        )
    }
}
