package referral

/**
 * Query of a paged list: page number (offset) and page size.
 */
data class PageRequest(val offset: Int, val size: Int) {
    fun toQueryMap(): Map<String, String> = mapOf("page" to offset.toString(), "numberInPage" to size.toString())
}
