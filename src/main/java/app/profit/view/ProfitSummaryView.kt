/*
 * Builds a profit summary card in code: a small grey caption, a rounded 49dp row holding a centred
 * single-line value text and a 24dp icon, and, under it, two outlined rounded buttons on one line.
 * Every view is created in a property initialiser at construction, so each must be declared before
 * the layout that adds it. The ConfirmButtonsView members are getters over these private views,
 * and root returns the finished constraint layout.
 */
package app.profit.view

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.view.ext.FontUtils.regular as defaultTypeface
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import ir.mimelin.android.R

/**
 * ラベル、値とアイコンの行、2 つのボタンを縦に並べるビュー。
 */
class ProfitSummaryView(override val ctx: Context) :
    ConfirmButtonsView {

    /**
     * titleView is the value text inside the row, not the caption label, so text set through the
     * interface appears in the middle of the row.
     */
    override val titleView: TextView get() = valueView
    /**
     * The button names cross over: primaryButton returns the view built as secondaryButtonView
     * (toggle_inactive colours, summary_secondary_button text), and secondaryButton returns
     * primaryButtonView; the constraints below use the interface names, so the blue
     * primaryButtonView sits on the start side.
     */
    override val primaryButton: MaterialButton get() = secondaryButtonView
    override val secondaryButton: MaterialButton get() = primaryButtonView
    override val root: ConstraintLayout get() = rootLayout

    /**
     * Supplies the outlined Material button styles used to build both buttons below.
     */
    private val rowHolder = MaterialComponentsStyles(ctx)

    private val label: TextView = textView {
            textSize = 12F
            setTextColor(color(R.color.text_secondary_grey))
            // Appends a space and a colon to the summary_label string, so "Total" would show as
            // "Total :".
            text = String.format("%s :", context.getString(R.string.summary_label))
        }

    override val iconView: ImageView = imageView()

    private val valueView: TextView = textView {
            centerText()
            setSingleLine()
            typeface = defaultTypeface(context)
            textSize = 16F
            setTextColor(color(R.color.text_secondary_grey))
        }

    private val row: LinearLayout = horizontalLayout {
            setBackgroundResource(R.drawable.rounded_row_bg)
            add(titleView, lParams {
                // Zero width with weight 1 lets the value text take whatever the row leaves after
                // the 24dp icon and its 16dp end margin, less its own 8dp margin on each side.
                width = 0
                height = matchParent
                weight = 1F
                gravity = Gravity.CENTER
                horizontalMargin = dip(8)
            })
            add(iconView, lParams {
                width = dip(24)
                height = dip(24)
                marginEnd = dip(16)
                gravity = Gravity.CENTER_VERTICAL
            })
        }

    private val primaryButtonView: MaterialButton = rowHolder.button.outlinedWithIcon {
            id = R.id.summary_primary_button
            typeface = defaultTypeface(context)
            textSize = 14F
            setText(R.string.summary_primary_button)
            setIconTintResource(R.color.primary_blue_text)
            setIconResource(R.drawable.ic_primary_action)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconPadding = dip(8)
            // Clearing the default top and bottom insets makes the drawn button fill the whole
            // 44dp height given in the layout.
            insetBottom = 0
            insetTop = 0
            cornerRadius = dip(25)
            setTextColor(color(R.color.primary_blue_text))
            setStrokeColorResource(R.color.stroke_grey)
        }

    private val secondaryButtonView: MaterialButton = rowHolder.button.outlinedWithIcon {
            id = R.id.summary_secondary_button
            typeface = defaultTypeface(context)
            setIconTintResource(R.color.toggle_inactive)
            textSize = 14F
            setText(R.string.summary_secondary_button)
            setIconResource(R.drawable.ic_secondary_action)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            cornerRadius = dip(25)
            setTextColor(color(R.color.toggle_inactive))
            setStrokeColorResource(R.color.stroke_grey)
        }

    private val rootLayout: ConstraintLayout = constraintLayout {
        add(label, lParams(wrapContent, wrapContent) {
            startOfParent(16)
            topOfParent()
        })
        add(row, lParams(matchParent, dip(49)) {
            topToBottomOf(label, dip(8))
        })
        // Both buttons have width 0 and are linked to each other, which forms a horizontal chain
        // that splits the parent width equally between them, with an 8dp margin on each facing
        // side.
        add(secondaryButton, lParams(0, dip(44)) {
            startOfParent()
            endToStartOf(primaryButton, dip(8))
            topToBottomOf(row, dip(24))
        })
        // Height 0, with top and bottom tied to the other button, gives this button the same 44dp
        // height and vertical position.
        add(primaryButton, lParams(0, 0) {
            endOfParent()
            startToEndOf(secondaryButton, dip(8))
            topToTopOf(secondaryButton)
            bottomToBottomOf(secondaryButton)
        })
    }
}
