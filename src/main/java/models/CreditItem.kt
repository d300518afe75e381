package models

/**
 * A preset amount of the add-credit sheet: [value] as shown (in thousand toman, e.g. "20"),
 * [price] as typed into the amount field (toman, e.g. "200000"), with a [title] label above it.
 */
data class CreditItem(
    val title: String,
    val value: String,
    val price: String,
    var isSelected: Boolean = false,
    val viewType: Int = 1,
)
