package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.mimelin.android.R

/**
 * The result of a negative-score or technical-inspection inquiry (destinations
 * negativeScoreResult and technicalVisitResult): the server answers with no detail beyond success,
 * so the screen says the inquiry was done.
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
        (view as TextView).text = getString(R.string.car_inquiry_done)
    }
}
