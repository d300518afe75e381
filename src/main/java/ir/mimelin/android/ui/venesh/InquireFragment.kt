/*
 * Runs the car-number inquiry screen that CarServicesActivity shows for the negative-score,
 * technical-visit and car-accidents services. Subclasses supply the string resources and the
 * submit action. onViewCreated fills the FragmentInquire layout, keeps carNumber in step with the
 * text field and sets the field's input rules for the service type the activity reports. Toggle
 * clicks flip a per-service flag, and for technical visit and car accidents that flag switches the
 * caution text and hint between the number-plate and vehicle-identification prompts.
 * dispatchInquiry later hands carNumber and a NavDirections to the activity method for that
 * service, and layout must exist from onCreateView before any other member touches it.
 */
package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.venesh.view.CarServicesActivity.CarServiceType
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.FragmentInquire
import negativescore.NegativeScoreArgs
import technicalvisit.TechnicalVisitArgs

abstract class InquireFragment : CustomCarFragment() {
    /**
     * Called on every click of the layout's button, which is wired in onViewCreated.
     */
    abstract val onSubmit: () -> Unit
    abstract val descriptionRes: Int
    abstract val hintRes: Int
    abstract val titleRes: Int
    abstract val buttonTextRes: Int
    /**
     * Assigned in onCreateView, so setInitialNumber, onResume and onViewCreated must not run
     * before it.
     */
    lateinit var layout: FragmentInquire
    private var negativeScoreInput: String? = null
    private var technicalVisitInput: String? = null
    /**
     * Overwritten on each text change and read by dispatchInquiry, so an untouched field sends the
     * empty string.
     */
    private var carNumber: String = ""
    fun setInitialNumber(number: String) {
        // The number is written only when the fragment's arguments hold a "data" entry, but the
        // toolbar navigation click is rebound to finish the activity either way.
        if (arguments?.get("data") != null) layout.etCar.setText(number)
        (requireActivity() as CarServicesActivity).setNavigationClickListener {
            (requireActivity() as CarServicesActivity).finish()
        }
    }

    /**
     * For technical visit and car accidents, true means plate-number mode and false means
     * identification-number mode, and each toggle click flips it; for negative score the flag
     * changes but nothing on screen does.
     */
    var negativeScoreEnabled = true
    var technicalVisitEnabled = true
    var carAccidentsEnabled = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = FragmentInquire(requireContext())
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the button state from the current text on each resume, so a field holding
        // "12" leaves it enabled and an empty field disables it.
        layout.btn.isEnabled = layout.etCar.text.length > 0
    }

    override fun setUp(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navArgs is lazy, so each argument class is parsed only when its branch below reads
        // .data.
        val negativeScoreArgs by navArgs<NegativeScoreArgs>()
        val technicalVisitArgs by navArgs<TechnicalVisitArgs>()
        layout.tvDescription.text = getString(descriptionRes)
        layout.etCar.setHint(getString(hintRes))
        layout.etCar.setTitle(getString(titleRes))
        layout.btn.text = getString(buttonTextRes)
        layout.btn.setOnClickListener { onSubmit() }
        // The button starts disabled until typed text or a prefilled argument enables it.
        layout.btn.isEnabled = false
        layout.etCar.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextCleared() {

            }

            override fun onTextChanged(text: String?) {
                carNumber = text.toString()
                // Clearing the field to an empty string disables submission again.
                layout.btn.isEnabled = carNumber.isNotEmpty()
            }
        })

        layout.customToggle.setOnItemClickListener { _ ->
            when (getCarServicesActivity().carServiceType) {
                CarServiceType.NegativeScore -> {
                    negativeScoreEnabled = when (negativeScoreEnabled) {
                        true -> {
                            false
                        }
                        false -> {
                            true
                        }
                    }
                }
                CarServiceType.TechnicalVisit -> {
                    technicalVisitEnabled = when (technicalVisitEnabled) {
                        true -> {
                            false
                        }
                        false -> {
                            true
                        }
                    }
                    // With technicalVisitEnabled true after the flip, the plate caution and plate
                    // hint are shown; after the next click the VIN texts replace them.
                    layout.tvDescription.text = getString(
                        if (technicalVisitEnabled) R.string.caution_number_plate_hint
                        else R.string.caution_vin_hint
                    )
                    layout.etCar.setHint(
                        if (technicalVisitEnabled) getString(R.string.number_plate_number)
                        else getString(R.string.vehicle_identification_number))
                }
                CarServiceType.CarAccidents -> {
                    carAccidentsEnabled = when (carAccidentsEnabled) {
                        true -> {
                            false
                        }
                        false -> {
                            true
                        }
                    }
                    // Same switch as the technical-visit branch, using the second set of caution
                    // strings.
                    layout.tvDescription.text = getString(
                        if (carAccidentsEnabled) R.string.caution_number_plate_hint_2
                        else R.string.caution_vin_hint_2
                    )
                    layout.etCar.setHint(
                        if (carAccidentsEnabled) getString(R.string.number_plate_number)
                        else getString(R.string.vehicle_identification_number))
                }
                else -> {}
            }
        }


        // Runs once per view creation and sets the title, input type and maximum length for the
        // active service.
        when (getCarServicesActivity().carServiceType) {
            CarServiceType.NegativeScore -> {
                val negativeScoreNumber = negativeScoreArgs.data
                negativeScoreInput = negativeScoreNumber
                // The number is prefilled and submission enabled only for a non-null, non-empty
                // argument; entry is then limited to 11 digits.
                if (negativeScoreNumber != null && negativeScoreNumber.isNotEmpty()) {
                    layout.etCar.setText(negativeScoreNumber)
                    layout.btn.isEnabled = true
                }
                getCarServicesActivity().setToolbarTitle(getString(R.string.inquire_negative_score_license))
                layout.etCar.setInputType(InputType.TYPE_CLASS_NUMBER)
                layout.etCar.setMaxLength(11)
            }
            CarServiceType.TechnicalVisit -> {
                val technicalVisitNumber = technicalVisitArgs.data
                technicalVisitInput = technicalVisitNumber
                // Any non-null argument enables the button, while the text is set only when it is
                // non-empty.
                if (technicalVisitNumber != null) {
                    if (technicalVisitNumber.isNotEmpty()) layout.etCar.setText(technicalVisitNumber)
                    layout.btn.isEnabled = true
                }
                getCarServicesActivity().setToolbarTitle(getString(R.string.inquire_technical_inspection))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }
            // This service reads no navigation argument, so the field starts empty and the button
            // stays disabled.
            CarServiceType.CarAccidents -> {
                getCarServicesActivity().setToolbarTitle(getString(R.string.inquire_driving_accidents))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }
            else -> {}
        }
    }

    /** Hands the entered number and the next destination to the activity for the current service. */
    fun dispatchInquiry(direction: NavDirections) {
        // Negative score goes to onLicenseRequest, technical visit to onOpenVehicleWithDirection
        // and car accidents to onOpenLicense; any other type sends nothing.
        when (getCarServicesActivity().carServiceType) {
            CarServiceType.NegativeScore -> {
                getCarServicesActivity().onLicenseRequest(carNumber, direction)

            }
            CarServiceType.TechnicalVisit -> {
                getCarServicesActivity().onOpenVehicleWithDirection(carNumber, direction)
            }
            CarServiceType.CarAccidents -> {
                getCarServicesActivity().onOpenLicense(carNumber, direction)
            }
            else -> {}
        }
    }
}
