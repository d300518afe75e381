package ir.mimelin.android.ui.venesh.carAccidents

import android.os.Bundle
import android.view.View

import ir.mimelin.android.ui.venesh.InquireFragment

import navigation.CarAccidentsFragmentDirections

class CarAccidentsFragment : InquireFragment() {
    private val navigateAction: () -> Unit = {
        val action = CarAccidentsFragmentDirections.actionCarAccidentsFragmentToCarAccidentsResultFragment().also {
            // The result screen reads this flag to choose which icon every accident row shows.
            it.carAccidentsResponse = carAccidentsEnabled
        }
        dispatchInquiry(action)
    }

    override val hintRes = 2131952495

    override val descriptionRes = 2131953452
    override val buttonTextRes = 2131952248
    override val onSubmit = navigateAction


    override val titleRes = 2131953454


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so the inherited setup has run before a passed number
        // is prefilled.
        handleArguments()
    }

    private fun handleArguments() {
        val idData = arguments?.get("data")
        // A missing or non-String "data" argument is ignored, and no initial number is set.
        if (idData is String) {
            setInitialNumber(idData)
        }

    }

}
