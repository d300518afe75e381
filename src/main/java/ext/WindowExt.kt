package ext

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Status bar colour of the activity's window. */
fun Activity.setStatusBarColor2(color: Int) {
    window?.statusBarColor = color
}

@JvmName("setStatusBarColorOf")
fun setStatusBarColor2(activity: Activity, color: Int) = activity.setStatusBarColor2(color)

fun setNavigationBarColor2(activity: Activity, color: Int) {
    activity.window?.navigationBarColor = color
}

/** Dark status-bar icons on a light bar when [light], light icons otherwise. */
fun Activity.setLightStatusBar(light: Boolean) = setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

fun setStatusBarLight(activity: Activity, light: Boolean) = activity.setLightStatusBar(light)

fun setNavigationBarLight(activity: Activity, light: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
}

@Suppress("DEPRECATION")
private fun Activity.setSystemUiFlag(flag: Int, on: Boolean) {
    val decor = window?.decorView ?: return
    decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
}

/** Shows [content] in a dialog with a transparent window background; null when the activity is closing. */
fun Activity.createDialog(content: View): Dialog? {
    if (isFinishing) return null
    return AlertDialog.Builder(this).setView(content).create().also {
        it.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        it.show()
    }
}
