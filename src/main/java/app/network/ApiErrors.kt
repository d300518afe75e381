package app.network

import api.response.ErrorResponse
import app.payment2.PaymentView
import com.google.gson.Gson
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * The [Result.ApiError] a failed request stands for. An HTTP error carries its status code and
 * the server's error body, read as [ErrorResponse] when it is one.
 */
fun Throwable.toApiError(): Result.ApiError = when (this) {
    is HttpException -> {
        val body = try {
            response()?.errorBody()?.string()?.let { Gson().fromJson(it, ErrorResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        if (code() >= 500) Result.ApiError.ServerError(code(), body)
        else Result.ApiError.ClientError(code(), body)
    }
    is SocketTimeoutException -> Result.ApiError.TimeoutError(null, null)
    is IOException -> Result.ApiError.NetworkError(null, null)
    else -> Result.ApiError.UnknownError(null, ErrorResponse(message = message))
}

/**
 * Shows a failed request on the view: the no-network notice when the server was not reached,
 * otherwise the server's message and status code.
 */
fun PaymentView.showApiError(error: Result.ApiError) {
    when (error) {
        is Result.ApiError.NetworkError, is Result.ApiError.TimeoutError -> showNoNetwork()
        is Result.ApiError.UnknownError -> showErrorMessage(error.error?.message ?: "")
        else -> showServerError(error.error?.message ?: "", error.code?.toString() ?: "")
    }
}
