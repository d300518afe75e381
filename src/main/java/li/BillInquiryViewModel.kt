package li

/**
 * Clears the last inquiry results and payment outcome.
 */
interface BillInquiryViewModel {
    fun refreshData()
}
