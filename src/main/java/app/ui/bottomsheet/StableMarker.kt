/*
 * StableMarker implements DatePickerListener; its body holds only an empty companion.
 */
package app.ui.bottomsheet

import listeners.DatePickerListener

class StableMarker : DatePickerListener {

    companion object
}
