/*
 * Lists car models for the brand stored on the inquiry, and once one is picked, saves it and moves
 * to the car usage screen. It uses the same list-selection base as the brand screen, with the date
 * picker turned off.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.SelectFromListFragment
import navigation.CarModelDirections
import carinsurance.CarModel

class CarModelFragment : SelectFromListFragment<CarModel>() {
    override val titleRes: Int get() = R.string.text_frag_car_body_model_title
    override val firstHintRes: Int get() = R.string.text_frag_car_body_model_search
    override val itemSelectedListener: ((CarModel) -> Unit) = {
        bimeBazaarActivity().carBodyInquiry().model = it
        navigate()
    }
    override val secondHintRes: Int get() = R.string.text_empty_car_model
    override val dialogTitleRes: Int? get() = R.string.text_frag_car_body_model_search
    override val actionListener: (() -> Unit) = { navigate() }
    override val drawableRes: Int? get() = R.drawable.ic_car_group

    override val items: ArrayList<CarModel> get() {
        // Asks the activity for models by the stored brand's id on each access; when no brand is
        // stored, the id passed is null.
        return bimeBazaarActivity().carModels(bimeBazaarActivity().carBodyInquiry().brand?.id)
    }

    override var isDatePicker: Boolean = false
    override var dateSelectedListener: ((Int, Int, Int) -> Unit)? = null
    override var dateInfo: DateInfo? = null
    fun navigate() {
        findNavController().navigate(CarModelDirections.actionCarBodyCarModelFragmentToCarBodyCarUsageFragment())
    }
}
