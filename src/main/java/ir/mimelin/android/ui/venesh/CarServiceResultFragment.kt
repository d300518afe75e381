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
 * negativeScoreResult and technicalVisitResult): a licence's negative score, or a car's inspection
 * (centre, date, result), as the answer holds it; an answer without them says the inquiry was done.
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
        // The activity keeps the technical inspection under negativeScoreResponse.
        val inspection = getCarServicesActivity().negativeScoreResponse
        (view as TextView).text = when (findNavController().currentDestination?.id) {
            R.id.negativeScoreResult -> score.negativeScore?.let { getString(R.string.car_negative_score, score.licenseNumber.orEmpty(), it) }
            R.id.technicalVisitResult -> inspection.center?.let {
                getString(R.string.car_technical_inspection, it, inspection.date.orEmpty(), inspection.result.orEmpty())
            }
            else -> null
        } ?: getString(R.string.car_inquiry_done)
    }
}
