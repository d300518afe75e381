package app.ui.widget

import android.view.View

/** A filter chip: its view, a caller's tag, an icon resource and a title with a count. */
interface ChipView {
    val root: View
    var chipTag: Any?
    var icon: Int

    fun setTitle(title: String, badgeCount: Int)
}
