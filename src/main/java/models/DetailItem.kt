package models

/**
 * A line of the payment sheet: its title and value, e.g. "Amount" and "12,500 toman"; with
 * [useAlternativeValue] the sheet shows [alternativeValue] instead.
 */
data class DetailItem(
    var title: String? = null,
    var value: String? = null,
    var alternativeValue: String? = null,
    var useAlternativeValue: Boolean = false,
    /** An icon shown before the title in the detail sheets. */
    var iconRes: Int? = null,
    /** Whether the row is an amount: the receipt then shows [currencyValue], the formatted price. */
    var isCurrency: Boolean = false,
    var currencyValue: String? = null,
    /** The font resource of the value, when not the default. */
    var font: Int? = null,
)
