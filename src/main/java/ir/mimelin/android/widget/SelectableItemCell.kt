/*
 * Lays out a centred cell with a 40dp logo above a title of up to two lines, and restyles the
 * whole cell on each setValues call. Whether the logo exists is fixed at construction. When it is
 * off, the logo stays hidden and no image is ever loaded into it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ext.loadRoundedImage
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * A grid cell with a logo above a title. [showLogo] decides whether the logo is shown at all;
 * [setValues] fills it, greys it out when disabled and marks it when selected.
 */
class SelectableItemCell(context: Context, private val showLogo: Boolean) : LinearLayout(context) {

    private val logoView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = dip(8)
        setPadding(padding, padding, padding, padding)
        addView(logoView, LayoutParams(dip(40), dip(40)).apply { bottomMargin = dip(4) })
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 2
        logoView.visibility = if (showLogo) VISIBLE else GONE
        // The cell gives itself full-width, wrap-height layout params up front.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setValues(title: String?, logoUrl: String?, isEnabled: Boolean, isSelected: Boolean) {
        titleView.text = title.orEmpty()
        if (showLogo) logoView.loadRoundedImage(logoUrl)
        this.isEnabled = isEnabled
        // A disabled cell is drawn at 40% opacity as well as refusing input.
        alpha = if (isEnabled) 1f else 0.4f
        this.isSelected = isSelected
        // Selection is shown by the selected background colour, and unselected cells become
        // transparent.
        setBackgroundColor(
            ContextCompat.getColor(context, if (isSelected) R.color.selected_background else android.R.color.transparent)
        )
    }
}
