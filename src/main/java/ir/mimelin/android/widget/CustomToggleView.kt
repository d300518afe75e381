/*
 * Builds a two-segment switch as a horizontal row of two text views inside a rounded container
 * painted in the unselected colour. Taps go through select, which ignores the segment that is
 * already selected. Otherwise select stores the new side, repaints both segments through render
 * and then calls the listener, passing true for the right segment. Only the selected segment gets
 * a rounded background of its own, so the other one shows the container colour through it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import splitties.dimensions.dip

/**
 * A two-segment switch (right and left). The selected segment has [selectedColor] as background,
 * the other [unselectedColor]. A tap on the other segment selects it and reports whether the right
 * one is now selected.
 */
class CustomToggleView @JvmOverloads constructor(
    context: Context,
    @ColorRes private val selectedColor: Int,
    @ColorRes private val unselectedColor: Int,
    rightSelected: Boolean = true
) : LinearLayout(context) {

    var isRightSelected: Boolean = rightSelected
        private set

    var onItemClickListener: ((Boolean) -> Unit)? = null
        private set

    private val rightItem = segment()
    private val leftItem = segment()

    init {
        orientation = HORIZONTAL
        // Right-to-left layout puts the first child, rightItem, on the right whatever the locale's
        // direction.
        layoutDirection = LAYOUT_DIRECTION_RTL
        val padding = dip(4)
        setPadding(padding, padding, padding, padding)
        background = rounded(ContextCompat.getColor(context, unselectedColor))
        addView(rightItem, LayoutParams(0, dip(40), 1f))
        addView(leftItem, LayoutParams(0, dip(40), 1f))
        rightItem.setOnClickListener { select(true) }
        leftItem.setOnClickListener { select(false) }
        render()
    }

    fun setRightTitle(title: String) {
        rightItem.text = title
    }

    fun setLeftTitle(title: String) {
        leftItem.text = title
    }

    fun setRightIcon(@DrawableRes icon: Int) = rightItem.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)

    fun setLeftIcon(@DrawableRes icon: Int) = leftItem.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)

    fun setOnItemClickListener(listener: (Boolean) -> Unit) {
        onItemClickListener = listener
    }

    /** Paints the segments for the current selection. */
    fun render() {
        paint(rightItem, isRightSelected)
        paint(leftItem, !isRightSelected)
    }

    private fun select(right: Boolean) {
        // A tap on the segment that is already selected stops here, so the listener fires only on
        // a real change.
        if (right == isRightSelected) return
        isRightSelected = right
        render()
        onItemClickListener?.invoke(right)
    }

    private fun paint(item: TextView, selected: Boolean) {
        val background = ContextCompat.getColor(context, if (selected) selectedColor else unselectedColor)
        // The unselected segment gets no background of its own, so the container's rounded shape
        // in the unselected colour shows through.
        item.background = if (selected) rounded(background) else null
        // Text colour follows the background's luminance: a background at 0.2 gets white text, and
        // a white background (1.0) gets black text.
        item.setTextColor(if (ColorUtils.calculateLuminance(background) < 0.5) Color.WHITE else Color.BLACK)
    }

    private fun segment() = TextView(context).apply {
        gravity = Gravity.CENTER
        compoundDrawablePadding = dip(8)
    }

    private fun rounded(color: Int) = GradientDrawable().apply {
        cornerRadius = dip(8).toFloat()
        setColor(color)
    }
}
