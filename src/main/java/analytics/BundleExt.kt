package analytics

import android.os.Bundle

/** Puts [value] in the bundle under [key]. */
fun Bundle.put(key: String, value: String) = putString(key, value)
