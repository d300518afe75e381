package ir.mimelin.android.data.model.api.shop

/**
 * Query of one page of the products of a shop or category (idType and id).
 */
data class ProductsRequest(
    val idType: IdType,
    val id: String,
    val pageNumber: Int,
    val pageSize: Int,
    val productType: String? = null,
) {
    val mapData: Map<String, String>
        get() = buildMap {
            put("type", idType.value)
            put("id", id)
            put("page", pageNumber.toString())
            put("pageSize", pageSize.toString())
            productType?.let { put("productType", it) }
        }
}
