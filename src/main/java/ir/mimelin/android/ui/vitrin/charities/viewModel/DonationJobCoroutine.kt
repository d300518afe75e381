/*
 * Fetches giveaway details through DonationJobInnerCoroutine inside safeApiCall, which gets the
 * model's loading view, then emits the payload to donationJob.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.network.Result
import app.network.safeApiCall

class DonationJobCoroutine(private val model: CharityViewModel) {
    suspend operator fun invoke() {
        val response = safeApiCall(loadingView = model.getLoadingView()) {
            DonationJobInnerCoroutine(model)()
        }

        // A failed call, a null result or null data all emit null, so collectors must handle null.
        model.donationJob.emit(
            if (response is Result.Success)
                response.result?.data
            else null
        )
    }
}
