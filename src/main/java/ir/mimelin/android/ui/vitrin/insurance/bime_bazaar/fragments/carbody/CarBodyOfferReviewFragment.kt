/*
 * Shows a review of the car-body request together with the offer the activity holds as selected,
 * both handed to the layout's data binding. bindData runs from onViewCreated once the binding is
 * inflated, and the submit button moves on to the user-info step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uc.FragmentCarBodyReviewBinding
import directions.CarBodyOfferReviewFragmentDirections
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment

class CarBodyOfferReviewFragment : BaseFragment() {

    private lateinit var binding : FragmentCarBodyReviewBinding

    fun bindData() {
        binding.setRequest(bimeBazaarActivity().getCarBodyRequest())
        binding.setOffer(bimeBazaarActivity().getSelectedOffer())
        binding.submitButton.setOnClickListener {
            navigate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarBodyReviewBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
    }

    fun navigate() {
        // Navigation goes through the activity's navigateTo rather than this fragment's own nav
        // controller.
        bimeBazaarActivity().navigateTo(CarBodyOfferReviewFragmentDirections.actionCarBodyOfferReviewFragmentToInsuranceUserInfo())
    }

}
