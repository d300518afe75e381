package extensions

import user.PhoneNumber

/** A new ArrayList holding the elements in iteration order. */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

/** The numbers as new suggestion entries (the list that shows them marks its own rows). */
fun Iterable<PhoneNumber>.toItems(): List<PhoneNumber> = map { it.copy() }
