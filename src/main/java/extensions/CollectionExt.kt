package extensions

/** A new ArrayList holding the elements in iteration order. */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())
