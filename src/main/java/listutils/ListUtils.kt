package listutils

/** The entries joined with "، " (Persian comma), or null when there are none. */
fun joinListsToString(items: List<String>?): String? =
    items?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.joinToString("، ")
