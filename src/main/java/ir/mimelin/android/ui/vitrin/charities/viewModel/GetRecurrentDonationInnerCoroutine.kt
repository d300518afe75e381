/*
 * Returns dataManager.getRecurrentPayments(); GetRecurrentDonationCoroutine calls it within
 * safeApiCall.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

class GetRecurrentDonationInnerCoroutine(private val model: CharityViewModel) {
    suspend operator fun invoke() = model.dataManager.getRecurrentPayments()
}
