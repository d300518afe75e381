/*
 * Car-accident inquiry screen built on InquireFragment. It supplies the title, hint, description
 * and button texts, and prefills the plate field from a String "data" argument once the view
 * exists. On submit it builds a navigation action to the result screen carrying
 * carAccidentsEnabled and passes it to dispatchInquiry.
 */
package ir.mimelin.android.ui.venesh.carAccidents

import android.os.Bundle
import android.view.View

import ir.mimelin.android.ui.venesh.InquireFragment

import navigation.CarAccidentsFragmentDirections
import ir.mimelin.android.R

class CarAccidentsFragment : InquireFragment() {
    private val navigateAction: () -> Unit = {
        val action = CarAccidentsFragmentDirections.actionCarAccidentsFragmentToCarAccidentsResultFragment().also {
            it.carAccidentsResponse = carAccidentsEnabled
        }
        dispatchInquiry(action)
    }

    override val hintRes = R.string.inquiry_button

    override val descriptionRes = R.string.caution_number_plate_hint_2
    override val buttonTextRes = R.string.inquire
    override val onSubmit = navigateAction


    override val titleRes = R.string.number_plate_number


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
    }

    private fun handleArguments() {
        val idData = arguments?.get("data")
        // A missing argument or any other type leaves the field as it is.
        if (idData is String) {
            setInitialNumber(idData)
        }

    }

}
