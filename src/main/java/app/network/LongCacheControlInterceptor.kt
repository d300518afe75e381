/*
 * Adds the same max-age 20 seconds Cache-Control request header as CacheControlInterceptor, and is
 * installed on the upload client.
 */
package app.network

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class LongCacheControlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // With OkHttp's cache, this keeps a stored response older than 20 s from being reused.
        val cacheRequest = originalRequest.newBuilder()
            .header("Cache-Control", "public, max-age=" + 20)
            .build()
        val cacheResponse = chain.proceed(cacheRequest)

        return cacheResponse
    }
}
