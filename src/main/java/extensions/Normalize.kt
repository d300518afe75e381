package extensions

/**
 * Typed text as the API takes it: Persian and Arabic-Indic digits become ASCII digits, and the
 * ends are trimmed.
 */
fun CharSequence.normalized(): String = buildString {
    for (c in this@normalized) {
        when (c) {
            in '\u06F0'..'\u06F9' -> append('0' + (c - '\u06F0'))
            in '\u0660'..'\u0669' -> append('0' + (c - '\u0660'))
            else -> append(c)
        }
    }
}.trim()
