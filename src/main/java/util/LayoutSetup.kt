package util

import android.view.Gravity
import android.widget.LinearLayout

/** Lays an empty-state block out: children stacked and centred, with 16dp around them. */
fun LinearLayout.setupLayout() {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    val padding = (16 * resources.displayMetrics.density).toInt()
    setPadding(padding, padding, padding, padding)
}
