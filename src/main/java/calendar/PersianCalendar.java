package calendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time with its Persian (Solar Hijri) date: year, month 1-12 and day. The calendar
 * arithmetic is ICU4J's PersianCalendar; the date starts as now.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTHS = {
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    public PersianCalendar() {
        super(TimeZone.getDefault(), Locale.getDefault());
    }

    private com.ibm.icu.util.PersianCalendar persian() {
        com.ibm.icu.util.PersianCalendar persian =
            new com.ibm.icu.util.PersianCalendar(com.ibm.icu.util.TimeZone.getTimeZone(getTimeZone().getID()));
        persian.setTimeInMillis(getTimeInMillis());
        return persian;
    }

    public int getYear() {
        return persian().get(com.ibm.icu.util.PersianCalendar.EXTENDED_YEAR);
    }

    /** The Persian month, 1 (Farvardin) to 12 (Esfand). */
    public int getMonth() {
        return persian().get(com.ibm.icu.util.PersianCalendar.MONTH) + 1;
    }

    public int getDay() {
        return persian().get(com.ibm.icu.util.PersianCalendar.DAY_OF_MONTH);
    }

    public int getDayOfMonth() {
        return getDay();
    }

    public int year() {
        return getYear();
    }

    public int month() {
        return getMonth();
    }

    public int day() {
        return getDay();
    }

    public int getPersianYear() {
        return getYear();
    }

    public int getPersianMonth() {
        return getMonth();
    }

    public int getPersianDay() {
        return getDay();
    }

    public String getPersianMonthName() {
        return MONTHS[getMonth() - 1];
    }

    /** The date as "day month-name year", e.g. "5 مهر 1402". */
    public String getPersianLongDate() {
        return getDay() + " " + getPersianMonthName() + " " + getYear();
    }

    /** Moves to the given Persian date, keeping the time of day. */
    public void setDate(int year, int month, int day) {
        com.ibm.icu.util.PersianCalendar persian = persian();
        persian.set(com.ibm.icu.util.PersianCalendar.EXTENDED_YEAR, year);
        persian.set(com.ibm.icu.util.PersianCalendar.MONTH, month - 1);
        persian.set(com.ibm.icu.util.PersianCalendar.DAY_OF_MONTH, day);
        setTimeInMillis(persian.getTimeInMillis());
    }

    public void setDate(Date date) {
        setTime(date);
    }
}
