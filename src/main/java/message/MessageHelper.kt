package message

import android.app.Activity
import android.widget.Toast
import ir.mimelin.android.ui.base.view.BaseActivity

/** Shows a short message to the user on the screen of activity. */
object MessageHelper {
    fun showMessage(activity: Activity, message: String) {
        if (activity is BaseActivity) activity.showMessage(message, null)
        else Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
