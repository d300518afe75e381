/*
 * Offers the previous no-damage discount as chips in four columns, built from the base info held
 * by the activity. Picking a chip stores the chosen ValueName in the third-party request and then
 * navigates onward. The confirm button action is an empty lambda.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import directions.NoDamageFactorDirections
import extensions.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

class NoDamageFactorFragment : BaseChoiceFragment() {

    override fun getValueNames(): ArrayList<ValueName> {
        return bimeBazaarActivity().insuranceBaseInfo().run {
            val items = ArrayList<String>()
            for (i in noDamageFactor) {
                // Entries that do not parse as a Float are dropped here, so the mapping below can
                // call toFloat on every kept entry without failing.
                try {
                    i.toFloat()
                    items.add(i)
                } catch (ignored: Exception) {
                    // values that are not numbers are skipped
                }
            }
            items.map {
                // The fraction is scaled and then truncated. "0.35" gives 35.0 and the label "35
                // %". "0.004" gives 0.4, which truncates to 0, so it takes the "0 %" branch. The
                // raw string is kept as the value.
                val percentage = "${(it.toFloat() * 100).toInt()} %"
                val factor = if (percentage == "0 %") "ندارد" else percentage
                ValueName(value = it, name = factor)
            }.toArrayList()
        }
    }

    override fun getTitleResId() = R.string.no_damage_factor_title
    override val columnCount: Int
        get() = 4
    override fun getOnConfirmButtonClickAction(): () -> Unit = {}
    override fun getOnChipSelectedCallback(): (ValueName) -> Unit = FactorPickAction()

    inner class FactorPickAction : (ValueName) -> Unit {
        override fun invoke(value: ValueName) {
            run {
                bimeBazaarActivity().thirdPartyRequest().setNoDamageFactor(value)
                navigate()
            }
        }
    }

    fun navigate() {
        findNavController().navigate(NoDamageFactorDirections.actionNoDamageFactorToNext())
    }
}
