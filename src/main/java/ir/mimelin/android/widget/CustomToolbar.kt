/*
 * Lays out a top bar as a frame at least 56dp high, with a centred white 16sp title and a 48dp
 * icon at the start edge, centred vertically. Clicks on the icon are forwarded to the
 * ActionIconClickListener given to setOnActionIconClickListener.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import android.graphics.Color
import splitties.dimensions.dip

/**
 * A screen's top bar: an action icon at the start (usually back or close) and a centred title.
 * A tap on the icon goes to [ActionIconClickListener].
 */
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        minimumHeight = dip(56)
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 16f
        titleView.setTextColor(Color.WHITE)
        // The title is centred across the whole bar, not just the space beside the icon. It is
        // added first, so the icon, added later, draws above it where they overlap.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val padding = dip(12)
        // 12dp of padding inside a 48dp box leaves a 24dp area for the image while keeping the
        // larger touch target.
        iconView.setPadding(padding, padding, padding, padding)
        addView(iconView, LayoutParams(dip(48), dip(48), Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dip(4)
        })
    }

    fun setIcon(@DrawableRes icon: Int) = iconView.setImageResource(icon)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setOnActionIconClickListener(listener: ActionIconClickListener) {
        // Each call replaces the previous click listener on the icon.
        iconView.setOnClickListener { listener.onActionIconClicked() }
    }

    interface ActionIconClickListener {
        /**
         * The empty default body lets an implementation leave this method out.
         */
        fun onActionIconClicked() {}
    }
}
