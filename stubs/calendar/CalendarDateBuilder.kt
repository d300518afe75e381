// Stands in for SunDatePicker's Gregorian-to-Persian helper (its JDF class): the Persian day,
// month and year of a Calendar's day.
package calendar

import java.util.Calendar

class CalendarDateBuilder(calendar: Calendar) : DateSelectionBase(calendar)
