/*
 * Lists the numeric no-damage discount factors from the activity's insurance options as percentage
 * choices in two columns. Picking a choice stores it in the activity's user selection as
 * noDamageFactor and then moves on to the damage-count screen. The confirm button moves on the
 * same way but stores nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.DriverNoDamageFactorFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.view.ext.ResourceUtils
import ir.mimelin.android.R

class DriverNoDamageFactorFragment : BaseChoiceFragment() {

    override fun getTitleResId(): Int = R.string.driver_no_damage_factor_title
    override val columnCount = 2
    override val step: Int = 4
    override fun getOnConfirmButtonClickAction(): () -> Unit = {

        navigate()
    }

    override fun getValueNames(): ArrayList<ValueName> {

        // Keep only numeric factors and show them as percentages
        return ResourceUtils.toArrayList(
            bimeBazaarActivity().insuranceOptions().driverNoDamageFactor.filter {
                // The filter tries toFloat on each string and drops any that throw, so the map
                // below can call toFloat again without it failing.
                try {
                    it.toFloat()
                    true
                } catch (e: Exception) {
                    false
                }
            }.map {
                // Scales the fraction by 100 and truncates with toInt, so "0.25" shows as "25 %".
                // A zero factor gives "0 %", which the next step swaps for a fixed label, while
                // value keeps the raw string.
                val name = (it.toFloat() * 100).toInt().toString() + " %"
                ValueName(
                    value = it,
                    name = if (name == "0 %") "ندارد" else name
                )
            }
        )

    }


    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = {

        bimeBazaarActivity().userSelection().noDamageFactor = it
        navigate()
    }


    fun navigate() {

        findNavController().navigate(
            DriverNoDamageFactorFragmentDirections.actionToDamageCountFragment()
        )

    }


}
