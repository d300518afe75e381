/*
 * Shows the start screen for whichever insurance type the activity holds. It inflates the binding,
 * then picks a title from insuranceType, plus an image for car body. Finally it wires the start
 * button to the activity's openNextStep.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment
import uc.FragmentBimeBazaarStartBinding
import ir.mimelin.android.R

class BimeBazaarStart : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBimeBazaarStartBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBimeBazaarStartBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bimeBazaarActivity().insuranceType.let {
            // Only CarBody replaces the image. For a type other than these two, res is null and
            // the title keeps the text from the layout.
            val res: Int? = when (it) {
                BimeBazaarActivity.InsuranceType.ThirdParty -> R.string.insurance_third_party_start_title
                BimeBazaarActivity.InsuranceType.CarBody -> {
                    binding.image.setImageResource(R.drawable.insurance_car_body_start)
                    R.string.insurance_car_body_start_title
                }
                else -> null
            }
            res?.let {
                binding.title.text = getString(it)
            }
        }
        // Runs after onCreateView, because the listener is attached to binding.startButton.
        setupListeners()
    }

    fun setupListeners() {
        binding.startButton.setOnClickListener {
            navigate()
        }
    }

    /**
     * Advances the activity's flow; the start button calls it.
     */
    fun navigate() {
        bimeBazaarActivity().openNextStep()
    }
}
