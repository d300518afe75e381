package extensions

import android.util.Patterns

/** A person's name: letters (any script), spaces, dots and dashes, 2 to 50 of them. */
fun String.isValidName(): Boolean = length in 2..50 && all { it.isLetter() || it == ' ' || it == '.' || it == '-' || it == '\u200C' }

/** An e-mail address. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
