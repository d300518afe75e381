package ir.mimelin.android.data.model.api.shop

/**
 * What a shop link points at; value is the link's path segment.
 */
enum class IdType(val value: String) {
    Shop("shop"),
    Category("category"),
    Product("product"),
    Cart("cart"),
    Transaction("transaction"),
    NoId("");

    /** The link path segment, as the server's type names it. */
    fun getName(): String = value

    companion object {
        /** A link's or extra's type; a link names a shop "store" (/shop/store/<id>). */
        fun fromQuery(query: String): IdType = fromPath(query.replace("store", "shop"))

        fun fromPath(path: String): IdType =
            entries.firstOrNull { it != NoId && it.value.equals(path, ignoreCase = true) } ?: NoId
    }
}
