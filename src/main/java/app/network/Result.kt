/*
 * Represents the outcome of an operation as a sealed hierarchy, so a when over it can exhaustively
 * cover success, failure, loading and the five API error kinds.
 */
package app.network

import api.response.ErrorResponse

sealed class Result<out T> {
    data class Success<out T>(val result: T) : Result<T>()
    data class Failure(val error: String?) : Result<Nothing>() {
        /**
         * Prints as Error(...) instead of the data class default Failure(...).
         */
        override fun toString(): String = "Error(error=$error)"
    }
    object Loading : Result<Nothing>()
    sealed class ApiError(val code: Int?, val error: ErrorResponse?) : Result<Nothing>() {
        class NetworkError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class ClientError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class ServerError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class TimeoutError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class UnknownError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
    }
}
