/*
 * Fills the shared inquiry form with number-plate texts, using one string as both title and hint,
 * and on submit dispatches toward the technicalVisitResult direction.
 */
package ir.mimelin.android.ui.venesh

import carservices.CarServicesDirections
import ir.mimelin.android.R

/** The technical-inspection inquiry of a car (destination technicalVisit). */
class TechnicalVisitFragment : InquireFragment() {
    override val onSubmit: () -> Unit = { dispatchInquiry(CarServicesDirections.technicalVisitResult()) }
    override val descriptionRes = R.string.caution_number_plate_hint
    override val hintRes = R.string.number_plate_number
    override val titleRes = R.string.number_plate_number
    override val buttonTextRes = R.string.inquire
}
