package app.view.ext

import android.view.View

/** Makes the view usable again (full opacity). */
fun View.enableView() {
    isEnabled = true
    alpha = 1f
}

/** Makes the view unusable and dims it. */
fun View.disableView() {
    isEnabled = false
    alpha = 0.5f
}
