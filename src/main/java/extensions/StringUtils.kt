package extensions

import app.view.ext.PriceFormatter

object StringUtils {

    private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

    /**
     * [number] grouped in threes and written in Persian digits, e.g. 1234567 gives "۱,۲۳۴,۵۶۷";
     * null gives "۰".
     */
    fun convertNumberToPersian(number: Long?): String =
        PriceFormatter.format(number ?: 0L).map { c -> if (c in '0'..'9') PERSIAN_DIGITS[c - '0'] else c }.joinToString("")
}
