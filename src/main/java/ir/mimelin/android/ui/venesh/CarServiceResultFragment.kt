package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R

/**
 * The result of a negative-score or technical-inspection inquiry (destinations
 * negativeScoreResult and technicalVisitResult): a licence's negative score as the answer holds it;
 * otherwise, with no detail beyond success, the screen says the inquiry was done.
 */
class CarServiceResultFragment : CustomCarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

    override fun setUp(view: View) {
        getCarServicesActivity().hideLoading()
        val score = getCarServicesActivity().serviceResponse
        (view as TextView).text = score.negativeScore
            ?.takeIf { findNavController().currentDestination?.id == R.id.negativeScoreResult }
            ?.let { getString(R.string.car_negative_score, score.licenseNumber.orEmpty(), it) }
            ?: getString(R.string.car_inquiry_done)
    }
}
