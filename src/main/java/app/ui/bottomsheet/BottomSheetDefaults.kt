/*
 * Declares an empty class whose companion offers one JVM-static floatValue function.
 */
package app.ui.bottomsheet

class BottomSheetDefaults {

    companion object {
        // Always throws.
        @JvmStatic
        fun floatValue(defaults: BottomSheetDefaults): Float = throw NullPointerException()
    }
}
