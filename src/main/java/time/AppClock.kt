package time

import calendar.PersianCalendar

/** Today's date on the Persian calendar, as the date pickers count years. */
object AppClock {
    class Today(private val calendar: PersianCalendar) {
        fun year(): Int = calendar.year
        fun month(): Int = calendar.month
        fun day(): Int = calendar.day
    }

    fun now(): Today = Today(PersianCalendar())
}
