package util

import calendar.PersianCalendar
import java.util.Date

/** Dates as the app shows them: on the Persian calendar. */
object DateUtils {
    /** [date] as "day month-name year" on the Persian calendar, e.g. "5 مهر 1402". */
    fun format(date: Date): String = PersianCalendar().apply { setDate(date) }.persianLongDate
}
