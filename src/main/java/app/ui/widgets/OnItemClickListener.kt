package app.ui.widgets

import android.view.View

/** Taps and long presses on the rows of a list. */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
