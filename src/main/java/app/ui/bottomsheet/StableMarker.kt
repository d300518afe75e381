package app.ui.bottomsheet

import picker.DatePickerListener

/**
 * Has no members of its own beyond what DatePickerListener requires.
 */
class StableMarker : DatePickerListener {

    companion object
}
