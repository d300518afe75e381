// Stands in for SunDatePicker's date holder (w0.a_2 in the renamed build): a Persian (Solar Hijri)
// date, day, month 1-12 and year. The calendar arithmetic is ICU4J's PersianCalendar.
package calendar;

import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.TimeZone;

import java.util.Calendar;
import java.util.Date;

public class DateSelectionBase {
    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    private int day;
    private int month;
    private int year;

    /** Today. */
    public DateSelectionBase() {
        this(Calendar.getInstance());
    }

    /** The Persian date of the calendar's day. */
    public DateSelectionBase(Calendar calendar) {
        PersianCalendar persian = new PersianCalendar(TimeZone.getTimeZone(calendar.getTimeZone().getID()));
        persian.setTime(calendar.getTime());
        year = persian.get(PersianCalendar.EXTENDED_YEAR);
        month = persian.get(PersianCalendar.MONTH) + 1;
        day = persian.get(PersianCalendar.DAY_OF_MONTH);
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
        Calendar local = Calendar.getInstance();
        local.clear();
        local.setTime(persian(year, month, day).getTime());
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

    public static int monthLength(int year, int month) {
        return persian(year, month, 1).getActualMaximum(PersianCalendar.DAY_OF_MONTH);
    }

    private static PersianCalendar persian(int year, int month, int day) {
        PersianCalendar persian = new PersianCalendar();
        persian.clear();
        persian.set(PersianCalendar.EXTENDED_YEAR, year);
        persian.set(PersianCalendar.MONTH, month - 1);
        persian.set(PersianCalendar.DAY_OF_MONTH, day);
        return persian;
    }
}
