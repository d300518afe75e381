package utils

import extensions.normalized

/** Credentials as the API takes them: typed in any digit set, sent with ASCII digits. */
fun String.encode(): String = normalized()
