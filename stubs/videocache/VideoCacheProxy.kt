// Stands in for the video cache proxy (a local caching HTTP proxy for video streams, as in
// danikula's videocache). No proxy runs here: the proxy URL of a video is its own URL, so the
// player streams it directly.
package videocache

import android.content.Context

class VideoCacheProxy private constructor(val maxCacheSize: Long) {

    fun getProxyUrl(url: String): String = url

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var maxCacheSize = DEFAULT_MAX_CACHE_SIZE

        /** Upper bound of the cache in bytes. */
        fun maxCacheSize(bytes: Long): Builder = apply { maxCacheSize = bytes }

        fun build(): VideoCacheProxy = VideoCacheProxy(maxCacheSize)
    }

    companion object {
        private const val DEFAULT_MAX_CACHE_SIZE = 512L * 1024 * 1024
    }
}
