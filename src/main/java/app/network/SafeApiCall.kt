package app.network

import androidx.core.widget.ContentLoadingProgressBar
import app.payment2.PaymentView
import kotlinx.coroutines.CancellationException

/**
 * Runs one suspending API call and returns its body as [Result.Success], or the failure as a
 * [Result.ApiError]. A failure hides the navigator's loading state and is shown on it, then goes
 * to [errorHandler]. [loadingView] is shown while the call runs.
 */
suspend fun <T> safeApiCall(
    navigator: PaymentView? = null,
    loadingView: ContentLoadingProgressBar? = null,
    errorHandler: ((Result.ApiError) -> Unit)? = null,
    call: suspend () -> T,
): Result<T> {
    loadingView?.show()
    return try {
        Result.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val error = e.toApiError()
        navigator?.dismissDialog()
        navigator?.showApiError(error)
        errorHandler?.invoke(error)
        error
    } finally {
        loadingView?.hide()
    }
}

/**
 * Like [safeApiCall], but a failure comes back as [Result.Failure] with the server's message
 * for the caller to show; only an unreachable server is shown on the navigator.
 */
suspend fun <T> requestCoroutine(navigator: PaymentView? = null, call: suspend () -> T): Result<T> {
    return try {
        Result.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val error = e.toApiError()
        if (error is Result.ApiError.NetworkError || error is Result.ApiError.TimeoutError) {
            navigator?.showNoNetwork()
        }
        Result.Failure(error.error?.message ?: e.message)
    }
}
