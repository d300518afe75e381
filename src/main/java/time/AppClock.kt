package time

import calendar.PersianCalendar

/** Today's date on the Persian calendar, as the date pickers count years. */
object AppClock {
    class Today(private val calendar: PersianCalendar) {
        fun year(): Int = calendar.persianYear
        fun month(): Int = calendar.persianMonth
        fun day(): Int = calendar.persianDay
    }

    fun now(): Today = Today(PersianCalendar())
}
