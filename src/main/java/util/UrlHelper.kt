package util

import java.net.URLEncoder
import java.util.Locale

/**
 * Turns a value such as a product type into one path segment of a share link: trimmed, lower case,
 * URL-encoded.
 */
object UrlHelper {
    fun toPathSegment(value: String): String =
        URLEncoder.encode(value.trim().lowercase(Locale.ENGLISH), "UTF-8").replace("+", "%20")
}
