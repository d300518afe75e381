/*
 * Checks that CacheControlInterceptor overwrites a request's Cache-Control header instead of
 * adding a second one. A recording interceptor sits after it in the chain, keeps the outgoing
 * request and returns a canned 200, so no network is used.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class CacheControlInterceptorTest {

    @Test
    fun replacesTheRequestsCacheControlBeforeTheCallGoesOut() {
        // Holds the request as the last interceptor sees it, which is after
        // CacheControlInterceptor has run.
        var sent: Request? = null
        val server = Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body("{}".toResponseBody()).build()
        }
        // Application interceptors run in the order they were added, so the interceptor under test
        // rewrites the request before server records it.
        val client = OkHttpClient.Builder()
            .addInterceptor(CacheControlInterceptor())
            .addInterceptor(server)
            .build()

        client.newCall(
            Request.Builder().url("http://127.0.0.1/api/x").header("Cache-Control", "no-cache").build()
        ).execute().close()

        // A list with one value shows the caller's no-cache was replaced rather than kept next to
        // the new header.
        assertEquals(listOf("public, max-age=20"), sent!!.headers("Cache-Control"))
    }
}
