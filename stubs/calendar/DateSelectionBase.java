// Stands in for SunDatePicker's date holder (w0.a_2 in the renamed build): a Persian (Solar Hijri)
// date, day, month 1-12 and year, with conversion to and from the Gregorian calendar. Leap years
// follow the 33-year arithmetic rule, which matches the official calendar for the years in use.
package calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateSelectionBase {
    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };
    /** 1 Farvardin 1354 (21 March 1975), in days from 1970-01-01. */
    private static final long NOWRUZ_1354 = 1905;
    private static final long MILLIS_PER_DAY = 86_400_000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private int day;
    private int month;
    private int year;

    /** Today. */
    public DateSelectionBase() {
        this(Calendar.getInstance());
    }

    /** The Persian date of the calendar's day. */
    public DateSelectionBase(Calendar calendar) {
        GregorianCalendar utc = new GregorianCalendar(UTC);
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long millis = utc.getTimeInMillis();
        long epochDay = millis / MILLIS_PER_DAY - (millis % MILLIS_PER_DAY < 0 ? 1 : 0);

        int y = 1354 + (int) Math.floor((epochDay - NOWRUZ_1354) / 365.2422);
        while (nowruz(y + 1) <= epochDay) y++;
        while (nowruz(y) > epochDay) y--;
        int dayOfYear = (int) (epochDay - nowruz(y));
        year = y;
        if (dayOfYear < 186) {
            month = dayOfYear / 31 + 1;
            day = dayOfYear % 31 + 1;
        } else {
            month = (dayOfYear - 186) / 30 + 7;
            day = (dayOfYear - 186) % 30 + 1;
        }
    }

    public void setDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getMonthName() {
        return monthName(month);
    }

    /** The same day in the Gregorian calendar, at local midnight. */
    public Calendar toCalendar() {
        long epochDay = nowruz(year) + (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
        GregorianCalendar utc = new GregorianCalendar(UTC);
        utc.setTimeInMillis(epochDay * MILLIS_PER_DAY);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local;
    }

    public long getTimeMillis() {
        return toCalendar().getTimeInMillis();
    }

    public Date getTime() {
        return toCalendar().getTime();
    }

    public Date toDate() {
        return getTime();
    }

    public static String monthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    public static boolean isLeapYear(int year) {
        return (25 * year + 11) % 33 < 8;
    }

    public static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return isLeapYear(year) ? 30 : 29;
    }

    /** 1 Farvardin of the year, in days from 1970-01-01. */
    private static long nowruz(int year) {
        return NOWRUZ_1354 + 365L * (year - 1354) + leapYearsBefore(year) - leapYearsBefore(1354);
    }

    private static int leapYearsBefore(int year) {
        return (8 * year + 21) / 33;
    }
}
