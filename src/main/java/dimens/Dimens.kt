package dimens

import android.content.Context
import android.util.TypedValue

/** [value] scale-independent pixels in pixels, by the display density and the user's font scale. */
fun Context.spToPx(value: Number): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics).toInt()
