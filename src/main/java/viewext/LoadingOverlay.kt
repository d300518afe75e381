package viewext

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A full-size overlay with a centred spinner, shown while a list's first page loads; it starts
 * hidden and eats the touches on what it covers.
 */
fun Context.addLoadingOverlay(): FrameLayout = FrameLayout(this).apply {
    isClickable = true
    visibility = View.GONE
    addView(ProgressBar(context), FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
    ))
}
