package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.network.Result
import app.network.safeApiCall

class GetRecurrentDonationCoroutine(private val model: CharityViewModel) {
    suspend operator fun invoke() {
        val response = safeApiCall(loadingView = model.getLoadingView()) {
            GetRecurrentDonationInnerCoroutine(model)()
        }

        // the request is done, so the loading view is no longer needed
        model.getLoadingView()?.hide()

        // A failed call, or any null level of data.data.payments, emits null, so collectors must
        // handle null.
        model.page.emit(
            if (response is Result.Success)
                response.result?.data?.payments
            else null
        )
    }
}
