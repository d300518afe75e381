// Stands in for SunDatePicker's DateSetListener (y0.b_2 in the renamed build, also imported as
// picker.DatePickerListener): told the date set in a datepicker.DatePickerDialog.
package listeners

import java.util.Calendar

interface DatePickerListener {
    /**
     * [day], [month] (1-12) and [year] are Persian; [calendar] is the same day in the Gregorian
     * calendar. [id] is the one given to the picker's builder.
     */
    fun onDateSelected(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {}
}
