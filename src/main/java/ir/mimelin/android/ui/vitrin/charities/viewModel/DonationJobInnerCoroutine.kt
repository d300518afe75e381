/*
 * Returns dataManager.getGiveawayDetails() as is; DonationJobCoroutine runs it inside safeApiCall.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

class DonationJobInnerCoroutine(private val model: CharityViewModel) {
    suspend operator fun invoke() = model.dataManager.getGiveawayDetails()
}
