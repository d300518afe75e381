/*
 * Supplies the car-brand step of a list-selection screen: the base class reads these overridden
 * properties for texts, icon and items, and calls itemSelectedListener when a brand is picked.
 * Picking stores the brand on the activity's car selection and moves to the car model step;
 * actionListener moves there without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import carinsurance.CarBrand
import directions.CarBrandFragmentDirections
import extensions.toArrayList
import ir.mimelin.android.R

class CarBrandFragment : SelectFromListFragment<CarBrand>() {

    override val titleRes: Int
        get() = R.string.select_car_brand
    override val firstHintRes: Int
        get() = R.string.car_brand_hint
    override val secondHintRes: Int
        get() = R.string.car_brand_list_empty
    override val isDatePicker: Boolean
        get() = false
    override val drawableRes: Int?
        get() = R.drawable.ic_car_brand

    /**
     * Null here and in dateInfo because isDatePicker is false.
     */
    override val dateSelectedListener: ((selected: Int, negative: Int, positive: Int) -> Unit)?
        get() = null
    override val itemSelectedListener: ((item: CarBrand) -> Unit)
        get() = {
            bimeBazaarActivity().carSelection().brand = it
            navigate()
        }
    override val dialogTitleRes: Int?
        get() = R.string.choose_car_brand
    override val dateInfo: DateInfo?
        get() = null
    override val actionListener: (() -> Unit)
        get() = {
            navigate()
        }

    /**
     * Recomputed on every read from the activity's brands.
     */
    override val items: ArrayList<CarBrand> get() {
        return bimeBazaarActivity().brands().filterByType()
            .toArrayList()
    }

    /**
     * Keeps only brands whose type equals "car" exactly, case included.
     */
    private fun Iterable<CarBrand>.filterByType(): List<CarBrand> {
        return this@filterByType.filter {
            it.type == "car"
        }
    }

    fun navigate() {
        findNavController().navigate(CarBrandFragmentDirections.actionCarBrandFragmentToCarModelFragment())
    }

}
