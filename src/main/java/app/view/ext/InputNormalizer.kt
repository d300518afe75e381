package app.view.ext

import extensions.normalized

/** The typed phone, code or password with ASCII digits, as the API takes it. */
fun normalizeInput(input: String): String = input.normalized()
