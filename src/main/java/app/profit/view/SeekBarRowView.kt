/*
 * Builds a horizontal row in code holding an icon button, a themed seek bar and a fixed-width
 * value label, and exposes them through SeekBarControls so callers can wire them up. The views are
 * created in property initialisers, so each one is declared before rowLayout adds it, and root
 * returns the finished row.
 */
package app.profit.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import app.profit.view.dpToPx as dp
import splitties.dimensions.dip
import splitties.views.centerText
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.seekBar
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import ir.mimelin.android.R

/**
 * アイコンボタン、シークバー、値ラベルを横に並べる行ビュー。
 */
class SeekBarRowView(override val ctx: Context) : SeekBarControls {

    override val root: LinearLayout get() = rowLayout

    override val seekBar: SeekBar = seekBar(theme = R.style.SeekBarTheme)

    private val stateHolder = MaterialComponentsStyles(ctx)

    override val iconButton: MaterialButton =
        iconButton(R.drawable.ic_seekbar, R.color.button_text_on_primary, dp(16), id = R.id.seekbar_icon_button)

    override val labelView: TextView = textView {
        setBackgroundResource(R.drawable.seekbar_label_bg)
        // Each setPadding call passes the current values for the other three sides, so together
        // the two calls set only 8dp on the left and 8dp on the right.
        setPadding(dip(8), paddingTop, paddingRight, paddingBottom)
        centerText()
        setPadding(paddingLeft, paddingTop, dip(8), paddingBottom)
    }

    private val rowLayout: LinearLayout = horizontalLayout {
        id = layoutId
        setBackgroundResource(R.drawable.seekbar_row_bg)
        // この LayoutParams は生成されるだけで行には適用されない。
        lParams {
            height = dip(48)
            width = matchParent
        }
        // Forcing LTR keeps the icon on the left and the label on the right even when the device
        // locale is right-to-left.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        add(iconButton, lParams {
            width = dip(32)
            height = dip(32)
            marginStart = dip(12)
            gravity = Gravity.CENTER_VERTICAL
        })
        add(seekBar, lParams {
            // The seek bar takes the width that is left over; on a 360dp row that is 360 −
            // (12+32+12+6+52+12) = 234dp.
            width = 0
            height = wrapContent
            weight = 1F
            marginStart = dip(12)
            marginEnd = dip(6)
            gravity = Gravity.CENTER_VERTICAL
        })
        add(labelView, lParams(dip(52)) {
            marginEnd = dip(12)
            gravity = Gravity.CENTER_VERTICAL
        })
    }
}
