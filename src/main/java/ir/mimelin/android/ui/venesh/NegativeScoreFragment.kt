/*
 * Fills the shared inquiry form with licence-number texts, using the same string for title and
 * hint, and on submit dispatches toward the negativeScoreResult direction.
 */
package ir.mimelin.android.ui.venesh

import carservices.CarServicesDirections
import ir.mimelin.android.R

/** The negative-score inquiry of a driving licence (destination accidentsScore). */
class NegativeScoreFragment : InquireFragment() {
    override val onSubmit: () -> Unit = { dispatchInquiry(CarServicesDirections.negativeScoreResult()) }
    override val descriptionRes = R.string.caution_licence_number_hint
    override val hintRes = R.string.licence_number
    override val titleRes = R.string.licence_number
    override val buttonTextRes = R.string.inquire
}
