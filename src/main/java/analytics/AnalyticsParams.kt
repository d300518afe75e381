package analytics

import android.os.Bundle

/**
 * The parameters of an analytics event, gathered by key (a later value for a key replaces the
 * earlier one) and handed over as a Bundle.
 */
class AnalyticsParams {
    private val values = LinkedHashMap<String, String>()

    fun param(key: String, value: String) {
        values[key] = value
    }

    fun put(key: String, value: String) = param(key, value)

    fun add(key: String, value: String) = param(key, value)

    fun build(): Bundle = Bundle().apply { values.forEach { (key, value) -> putString(key, value) } }

    fun toBundle(): Bundle = build()
}

/** Puts [value] in the bundle under [key]. */
fun Bundle.put(key: String, value: String) = putString(key, value)
