/*
 * Shows a summary of the third-party request and the offer the activity has selected, passing both
 * to a data-binding layout. The confirm button moves on to the user-info step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uc.FragmentOrderReviewBinding
import directions.InsuranceUserInfoDirections

class OfferReviewFragment : BaseFragment() {

    lateinit var binding: FragmentOrderReviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOrderReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setRequest(bimeBazaarActivity().thirdPartyRequest())
        binding.setOffer(bimeBazaarActivity().selectedOffer())
        // Applies both binding variables now rather than at the next frame, so the views are
        // filled in at once.
        binding.executePendingBindings()
        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.confirmButton.setOnClickListener {
            navigate()
        }
    }

    fun navigate() {
        // When no offer is selected, the tap does nothing; otherwise that offer is passed along
        // with the navigation.
        bimeBazaarActivity().selectedOffer()?.let {
            bimeBazaarActivity().navigateWithOffer(
                directions = InsuranceUserInfoDirections.actionFragmentOfferReviewToInsuranceUserInfo(),
                offer = it
            )
        }
    }
}
