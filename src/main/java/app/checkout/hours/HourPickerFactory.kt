/*
 * Creates a HourPicker behind the HourPickerView interface; by default it has no hours and ignores
 * hour changes.
 */
package app.checkout.hours

import android.content.Context

fun Context.createHourPicker(
    hasSelectionOption: Boolean,
    hours: List<String> = emptyList(),
    onHourChangeListener: (HourPickerView, hour: String) -> Unit = { _, _ -> }
): HourPickerView {
    return HourPicker(
        ctx = this,
        hours = hours,
        onHourChangeListener = onHourChangeListener,
        hasSelectionOption = hasSelectionOption
    )
}
