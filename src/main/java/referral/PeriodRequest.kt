package referral

/**
 * Query of a period of days: left is how many days back it ends, days how long it is.
 */
data class PeriodRequest(val left: Int, val days: Int) {
    fun toMap(): Map<String, String> = mapOf("left" to left.toString(), "days" to days.toString())
}
