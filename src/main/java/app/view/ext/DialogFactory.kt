package app.view.ext

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

object DialogFactory {

    /** Shows [view] in a new title-less dialog and returns the dialog, so the caller can dismiss it. */
    fun showDialog(context: Context, view: View): Dialog =
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            show()
        }
}
