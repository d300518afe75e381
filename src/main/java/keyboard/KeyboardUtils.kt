package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Told when the soft keyboard opens or closes. */
fun interface KeyboardListener {
    fun onKeyboardVisibilityChanged(opened: Boolean)
}

/**
 * Watches the activity's content: the keyboard counts as open while it hides more than 15% of the
 * window height. The listener hears only changes.
 */
object KeyboardUtils {

    @JvmStatic
    fun addKeyboardListener(activity: Activity, listener: KeyboardListener): ViewTreeObserver.OnGlobalLayoutListener {
        val root: View = activity.findViewById(android.R.id.content)
        var opened: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.rootView.height
            val now = height > 0 && height - visible.bottom > height * 0.15
            if (now != opened) {
                opened = now
                listener.onKeyboardVisibilityChanged(now)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return layoutListener
    }
}

fun Activity.addKeyboardListener(listener: KeyboardListener) = KeyboardUtils.addKeyboardListener(this, listener)
