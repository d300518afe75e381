package calendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time with its Persian (Solar Hijri) date: year, month 1-12 and day, as the date
 * picker's DateSelectionBase converts it; the date starts as now.
 */
public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        super(TimeZone.getDefault(), Locale.getDefault());
    }

    private DateSelectionBase persian() {
        return new DateSelectionBase(this);
    }

    public int getYear() {
        return persian().getYear();
    }

    /** The Persian month, 1 (Farvardin) to 12 (Esfand). */
    public int getMonth() {
        return persian().getMonth();
    }

    public int getDay() {
        return persian().getDay();
    }

    public String getPersianMonthName() {
        return DateSelectionBase.monthName(getMonth());
    }

    /** The date as "day month-name year", e.g. "5 مهر 1402". */
    public String getPersianLongDate() {
        return getDay() + " " + getPersianMonthName() + " " + getYear();
    }

    public void setDate(Date date) {
        setTime(date);
    }
}
