package textutils

/** Null-safe emptiness check for typed text. */
object TextUtils2 {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
