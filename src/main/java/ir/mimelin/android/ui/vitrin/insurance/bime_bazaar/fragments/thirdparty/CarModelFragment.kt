/*
 * Supplies the car-model step, built like the brand step: a chosen model is stored on the car
 * selection and the flow moves to the production year step, while actionListener moves on without
 * storing one.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import androidx.navigation.fragment.findNavController
import carinsurance.CarModel
import directions.CarModelFragmentDirections
import ir.mimelin.android.R

class CarModelFragment : SelectFromListFragment<CarModel>() {

    override val titleRes: Int
        get() = R.string.select_car_model
    override val firstHintRes: Int
        get() = R.string.choose_car_model
    override val secondHintRes: Int
        get() = R.string.car_model_list_empty
    override val isDatePicker: Boolean
        get() = false
    override val drawableRes: Int?
        get() = R.drawable.ic_car

    override val dateSelectedListener: ((selected: Int, negative: Int, positive: Int) -> Unit)?
        get() = null
    override val itemSelectedListener: ((item: CarModel) -> Unit)
        get() = {
            bimeBazaarActivity().carSelection().model = it
            navigate()
        }
    override val dialogTitleRes: Int?
        get() = R.string.choose_car_model
    override val dateInfo: DateInfo?
        get() = null
    override val actionListener: (() -> Unit)
        get() = {
            navigate()
        }

    override val items: ArrayList<CarModel> get() {
        // Models are looked up by the brand id stored in the previous step; when no brand was
        // chosen, a null id is passed through unchanged, and the list is fetched again on every
        // read.
        return bimeBazaarActivity().carModels(bimeBazaarActivity().carSelection().brand?.id)
    }

    fun navigate() = findNavController().navigate(CarModelFragmentDirections.actionCarModelFragmentToCarProductionYearFragment())
}
