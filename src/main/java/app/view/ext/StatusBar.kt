package app.view.ext

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt

/** Colours the activity's status bar. */
fun setStatusBarColor2(activity: Activity, @ColorInt color: Int) {
    activity.window?.statusBarColor = color
}

/**
 * With [light], the status bar gets dark icons (for a light bar colour); else light icons.
 */
fun setStatusBarLight(activity: Activity, light: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    val decor = activity.window?.decorView ?: return
    val flags = decor.systemUiVisibility
    @Suppress("DEPRECATION")
    decor.systemUiVisibility = if (light) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
