// Stands in for the SunDatePicker Persian date picker (u0.a_2 in the renamed build, also imported
// as picker.DatePickerDialog) and for the one-call DatePickerDialog.show: a dialog of year, month
// and day wheels that opens on the date it is given and hands back the date set on it.
package datepicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import calendar.DateSelectionBase
import java.util.Calendar
import listeners.DatePickerListener

class DatePickerDialog : DialogFragment() {
    private var listener: DatePickerListener? = null
    private var dialogId = 0
    private var minDate = firstDayOf(DateSelectionBase().year - 100)
    private var maxDate = lastDayOf(DateSelectionBase().year + 100)
    private var date = DateSelectionBase()
    private var showTodayButton = false
    private var yearFirst = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val wheels = DateWheels(requireContext(), minDate, maxDate, date, true, true, yearFirst)
        return buildDialog(requireContext(), null, wheels, showTodayButton) {
            listener?.onDateSelected(dialogId, it.toCalendar(), it.day, it.month, it.year)
        }
    }

    class Builder {
        private val picker = DatePickerDialog()

        fun setDialogId(id: Int): Builder = apply { picker.dialogId = id }

        fun setMinDate(calendar: Calendar): Builder = apply { picker.minDate = DateSelectionBase(calendar) }

        fun setMaxDate(calendar: Calendar): Builder = apply { picker.maxDate = DateSelectionBase(calendar) }

        /** The earliest date, in Persian parts. */
        fun setMinDateParts(year: Int, month: Int, day: Int): Builder =
            apply { picker.minDate = persianDate(day, month, year) }

        /** The date the wheels open on, in Persian parts. */
        fun setPreSelectDate(day: Int, month: Int, year: Int): Builder =
            apply { picker.date = persianDate(day, month, year) }

        /** Adds a button that turns the wheels to today. */
        fun setShowTodayButton(show: Boolean): Builder = apply { picker.showTodayButton = show }

        /** Puts the year wheel first and the day wheel last. */
        fun setShowYearFirst(yearFirst: Boolean): Builder = apply { picker.yearFirst = yearFirst }

        fun setCancelable(cancelable: Boolean): Builder = apply { picker.isCancelable = cancelable }

        fun build(listener: DatePickerListener): DatePickerDialog = picker.also { it.listener = listener }
    }

    companion object {
        private const val TODAY = "امروز"
        private const val OK = "تأیید"
        private const val CANCEL = "انصراف"

        /** Years run from [minYear] to [maxYear]; the date set is passed to [onConfirm]. */
        fun show(
            context: Context,
            title: String,
            maxYear: Int,
            minYear: Int,
            initialYear: Int,
            initialMonth: Int,
            initialDay: Int,
            showMonthName: Boolean = true,
            showTodayButton: Boolean = false,
            cancelable: Boolean = true,
            onConfirm: (DateSelectionBase?) -> Unit
        ) = showDialog(
            context, title, maxYear, minYear, persianDate(initialDay, initialMonth, initialYear),
            true, showMonthName, showTodayButton, cancelable, onConfirm
        )

        fun show(
            context: Context,
            title: String,
            maxYear: Int,
            minYear: Int,
            initDay: Int,
            initMonth: Int,
            initYear: Int,
            callBack: (DateSelectionBase?) -> Unit
        ) = showDialog(
            context, title, maxYear, minYear, persianDate(initDay, initMonth, initYear),
            true, true, false, true, callBack
        )

        fun show(
            context: Context,
            title: String,
            maxYear: Int,
            minYear: Int,
            year: Int,
            month: Int,
            day: Int,
            showDay: Boolean = true,
            showToday: Boolean = false,
            onConfirm: (DateSelectionBase?) -> Unit
        ) = showDialog(
            context, title, maxYear, minYear, persianDate(day, month, year),
            showDay, true, showToday, true, onConfirm
        )

        private fun showDialog(
            context: Context,
            title: String,
            maxYear: Int,
            minYear: Int,
            initial: DateSelectionBase,
            showDay: Boolean,
            showMonthName: Boolean,
            showToday: Boolean,
            cancelable: Boolean,
            onConfirm: (DateSelectionBase?) -> Unit
        ) {
            val wheels = DateWheels(
                context, firstDayOf(minYear), lastDayOf(maxYear), initial, showDay, showMonthName, false
            )
            buildDialog(context, title, wheels, showToday, onConfirm).apply {
                setCancelable(cancelable)
                show()
            }
        }

        private fun buildDialog(
            context: Context,
            title: String?,
            wheels: DateWheels,
            showToday: Boolean,
            onSet: (DateSelectionBase) -> Unit
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels.root)
                .setPositiveButton(OK) { _, _ -> onSet(wheels.date) }
                .setNegativeButton(CANCEL, null)
            if (showToday) builder.setNeutralButton(TODAY, null)
            val dialog = builder.create()
            if (showToday) {
                // Set after show, so that the button turns the wheels without closing the dialog.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                        wheels.setDate(DateSelectionBase())
                    }
                }
            }
            return dialog
        }

        private fun persianDate(day: Int, month: Int, year: Int) =
            DateSelectionBase().also { it.setDate(day, month, year) }

        private fun firstDayOf(year: Int) = persianDate(1, 1, year)

        private fun lastDayOf(year: Int) = persianDate(DateSelectionBase.monthLength(year, 12), 12, year)
    }
}

/**
 * Year, month and day wheels kept within [min]..[max]; a day past the end of its month, or a date
 * out of range, moves to the nearest allowed one.
 */
private class DateWheels(
    context: Context,
    private val min: DateSelectionBase,
    private val max: DateSelectionBase,
    start: DateSelectionBase,
    showDay: Boolean,
    private val showMonthName: Boolean,
    yearFirst: Boolean
) {
    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)
    private var year = start.year
    private var month = start.month
    private var day = start.day

    val root = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val order = if (yearFirst) listOf(yearWheel, monthWheel, dayWheel) else listOf(dayWheel, monthWheel, yearWheel)
        order.forEach { addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
    }

    val date: DateSelectionBase
        get() = DateSelectionBase().also { it.setDate(day, month, year) }

    init {
        dayWheel.visibility = if (showDay) View.VISIBLE else View.GONE
        listOf(yearWheel, monthWheel, dayWheel).forEach { wheel ->
            wheel.wrapSelectorWheel = false
            wheel.setOnValueChangedListener { _, _, _ ->
                year = yearWheel.value
                month = monthWheel.value
                day = dayWheel.value
                refresh()
            }
        }
        refresh()
    }

    fun setDate(date: DateSelectionBase) {
        year = date.year
        month = date.month
        day = date.day
        refresh()
    }

    private fun refresh() {
        year = year.coerceIn(min.year, max.year)
        val firstMonth = if (year == min.year) min.month else 1
        val lastMonth = if (year == max.year) max.month else 12
        month = month.coerceIn(firstMonth, lastMonth)
        val firstDay = if (year == min.year && month == min.month) min.day else 1
        val lastDay = if (year == max.year && month == max.month) max.day
        else DateSelectionBase.monthLength(year, month)
        day = day.coerceIn(firstDay, lastDay)
        yearWheel.setRange(min.year, max.year, year, null)
        val monthNames = if (showMonthName) Array(lastMonth - firstMonth + 1) {
            DateSelectionBase.monthName(firstMonth + it)
        } else null
        monthWheel.setRange(firstMonth, lastMonth, month, monthNames)
        dayWheel.setRange(firstDay, lastDay, day, null)
    }

    private fun NumberPicker.setRange(first: Int, last: Int, selected: Int, labels: Array<String>?) {
        displayedValues = null
        minValue = first
        maxValue = last
        displayedValues = labels
        value = selected
    }
}
