/*
 * Lets the user pick a car brand from the activity's vehicle brands as a step of the car body
 * inquiry, using the shared list-selection screen with its date picker turned off. Picking a brand
 * stores it on the inquiry and moves on to the model screen, while the action button moves on
 * without storing anything.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import extensions.toArrayList
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import navigation.CarBrandDirections
import carinsurance.CarBrand

class CarBrandFragment : SelectFromListFragment<CarBrand>() {
    override val titleRes: Int get() = R.string.text_frag_car_body_brand_title
    override val firstHintRes: Int get() = R.string.text_frag_dialog_clear_selected_result
    /**
     * Stores both the brand and a ValueName built from its id and name, then navigates.
     */
    override val itemSelectedListener: ((CarBrand) -> Unit) = {
        bimeBazaarActivity().carBodyInquiry().brand = it
        bimeBazaarActivity().carBodyInquiry().brandValueName = ValueName(it.id, it.name)
        navigate()
    }
    override val secondHintRes: Int get() = R.string.text_frag_car_body_brand_empty
    override val dialogTitleRes: Int? get() = R.string.text_frag_car_body_brand_search
    override val actionListener: (() -> Unit) = { navigate() }
    override val drawableRes: Int? get() = R.drawable.ic_car

    /**
     * Recomputed on every access: only brands whose type is exactly "car" are kept, copied into a
     * new ArrayList.
     */
    override val items: ArrayList<CarBrand> get() {
        return bimeBazaarActivity().vehicleBrands().filter {
            it.type == "car"
        }.toArrayList()
    }

    override var isDatePicker: Boolean = false
    override var dateSelectedListener: ((Int, Int, Int) -> Unit)? = null
    override var dateInfo: DateInfo? = null
    fun navigate() {
        findNavController().navigate(CarBrandDirections.actionCarBodyCarBrandFragmentToCarBodyCarModelFragment())
    }
}
