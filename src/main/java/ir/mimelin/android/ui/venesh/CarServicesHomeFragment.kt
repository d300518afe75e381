/*
 * Builds a vertical column of buttons in code, one per SERVICES entry and in that order. Each
 * button sends its key to the host activity when tapped.
 */
package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * The car services' start screen (destination services): one button per service, each asking the
 * activity to open it ([ir.mimelin.android.ui.venesh.view.CarServicesActivity.requestService]).
 */
class CarServicesHomeFragment : CustomCarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // This is 16 dp converted to pixels and truncated to an int; at density 3.0 it is 48 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Each pair splits into the key passed to requestService and the string resource shown
            // on the button.
            SERVICES.forEach { (type, title) ->
                addView(MaterialButton(context).apply {
                    text = getString(title)
                    // getCarServicesActivity casts the host activity, so under any other host a
                    // tap throws ClassCastException.
                    setOnClickListener { getCarServicesActivity().requestService(type) }
                })
            }
        }
    }

    private companion object {
        /** The service keys the activity's navigateToService matches, with their titles. */
        val SERVICES = listOf(
            "negativeScore" to R.string.inquire_negative_score_license,
            "technicalInspection" to R.string.inquire_technical_inspection,
            "carAccidents" to R.string.inquire_driving_accidents,
            "carFines" to R.string.fines,
            "myCars" to R.string.my_cars,
        )
    }
}
