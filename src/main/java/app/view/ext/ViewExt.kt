package app.view.ext

import android.view.View
import app.profit.view.dpToPx

/**
 * Visibility helpers. Both forms are called: `view.hideView()` and `hideView(view)`.
 */
fun View.hideView() {
    visibility = View.GONE
}

@JvmName("hideViewOf")
fun hideView(view: View) = view.hideView()

fun View.showView() {
    visibility = View.VISIBLE
}

@JvmName("showViewOf")
fun showView(view: View) = view.showView()

/** Shows the view when [visible] is true and removes it from the layout (GONE) otherwise. */
infix fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

/** A visible view becomes GONE; a hidden one becomes VISIBLE. */
fun View.toggleVisibility() = setVisible(visibility != View.VISIBLE)

/** Sets the padding, each side given in dp. */
fun View.setPaddingDp(left: Int, top: Int, right: Int, bottom: Int) =
    setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))
