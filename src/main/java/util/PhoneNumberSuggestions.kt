package util

import user.PhoneNumber

/** The saved numbers as new phone suggestions (the suggestion list marks its own rows). */
fun Iterable<PhoneNumber>.toPhoneNumberSuggestions(): List<PhoneNumber> = map { it.copy() }
