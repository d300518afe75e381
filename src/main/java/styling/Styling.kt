package styling

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/** Paints view's background in the colour resource colorRes. */
fun applyBackgroundStyle(view: View, @ColorRes colorRes: Int) =
    view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))

/** Tints the toolbar's navigation and menu icons in color. */
fun Toolbar.setToolbarIconRes(@ColorInt color: Int) {
    navigationIcon?.setTint(color)
    overflowIcon?.setTint(color)
}
