/*
 * An empty class with one JVM-static floatValue function in its companion.
 */
package app.ui.bottomsheet

class BottomSheetDimens {

    companion object {
        // Always throws.
        @JvmStatic
        fun floatValue(dimens: BottomSheetDimens): Float = throw NullPointerException()
    }
}
