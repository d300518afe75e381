package charity

/**
 * What the charity screens ask of CharityViewModel: load the donation state of a charity shop,
 * switch its profit (gift) or income donation, and search, filter or reset the charity list.
 */
sealed class CharityEvent {
    data class SendShopId(val shopId: String) : CharityEvent()

    /**
     * gift is true for the profit donation and false for the income donation; enable is the state
     * asked for.
     */
    data class SubmitDonation(val shopId: String, val gift: Boolean, val enable: Boolean) : CharityEvent()

    /**
     * Selects the filter chip whose value is s; an empty s selects "all".
     */
    data class Search(val s: String) : CharityEvent()

    /**
     * Lists the charities (componentType "shop") or products found by tag, within the category
     * filter (or subType) when one is given.
     */
    data class Filter(
        val tag: String?,
        val componentType: String?,
        val productType: String?,
        val filter: String?,
        val subType: String? = null,
    ) : CharityEvent()

    object Reset : CharityEvent()
}
