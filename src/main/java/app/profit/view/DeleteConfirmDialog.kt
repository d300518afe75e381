/*
 * Bottom sheet that asks the user to confirm a deletion, with a headline, an explanatory subtitle
 * and cancel and confirm buttons, all built in code. The headline and the confirm button show the
 * same text: the delete title format filled with title. The subtitle fills the confirm-delete
 * format with title and fieldTitle. Pressing confirm dismisses the sheet and then runs
 * onConfirmDelete, while cancel only dismisses. The four views are created as properties before
 * root, whose initializer places them in a right-to-left ConstraintLayout, each one below or
 * beside the one before it.
 */
package app.profit.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import textstyle.TextStyler
import utils.getStringFromRes
import ids.ConstraintIds
import constraint.ConstraintParamsFactory
import ir.mimelin.android.R
import styles.ThemeBuilder
import themes.ThemeOverlay
import viewdsl.ViewFactory

/**
 * title feeds every visible string, fieldTitle is used only in the subtitle, and onConfirmDelete
 * runs only from the confirm button.
 */
class DeleteConfirmDialog(
        override val ctx: Context,
        private val title: String,
        private val fieldTitle: String,
        val onConfirmDelete: () -> Unit
) : BaseBottomSheet() , ViewBinder {

    /**
     * Its id stays View.NO_ID here; the constraints in root refer to this view only through
     * ConstraintIds.idOf.
     */
    private val messageView: TextView =
            ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
                id = View.NO_ID
                textSize = 14f
                text = String.format(getStringFromRes(R.string.delete_title_format), title)
                TextStyler.applyDefaultStyle(this)
                setTextColor(ColorResolver.resolve(context, R.color.title_dark_text))
            }


    private val subtitleView: TextView =
            ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
                id = View.NO_ID
                TextStyler.applyMediumStyle(this)
                textSize = 12f
                setTextColor(ColorResolver.resolve(context, R.color.secondary_line_text))
                // The format receives title first and fieldTitle second, so the resource's
                // placeholders must expect them in that order.
                text = String.format(getStringFromRes(R.string.confirm_delete_format), title,
                        fieldTitle)

            }


    private val confirmButton: MaterialButton = run {
        // The corner radius equals the full button height, so the corners are as round as that
        // height allows.
        val radius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        MaterialButton(ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0), null,
                R.attr.Widget_MaterialComponents_Button_UnelevatedButton).apply {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(ColorResolver.resolve(context, R.color.accent_red))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_bold)
            textSize = 12f
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)
            cornerRadius = radius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // The enabled state maps to transparent, so an enabled button shows as text with a
            // ripple; ColorStateList uses the first matching state set, and the two sets here
            // exclude each other.
            backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                            ContextCompat.getColor(context, R.color.transparent), //enabled
                            ContextCompat.getColor(context, R.color.button_disabled) //disabled
                    )
            )
            text = String.format(getStringFromRes(R.string.delete_title_format), title)
            // The sheet is dismissed before the callback runs, so it is already closing by the
            // time onConfirmDelete starts.
            setOnClickListener {
                dismiss()
                onConfirmDelete()
            }
        }
    }

    private val cancelButton: MaterialButton = run {
        val radius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        MaterialButton(ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0), null,
                R.attr.Widget_MaterialComponents_Button_UnelevatedButton).apply {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(ColorResolver.resolve(context, R.color.secondary_line_text))
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            textSize = 12f
            setText(R.string.cancel_action)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)
            cornerRadius = radius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                            ContextCompat.getColor(context, R.color.transparent), //enabled
                            ContextCompat.getColor(context, R.color.button_disabled) //disabled
                    )
            )
            // Cancel only dismisses; onConfirmDelete is reached only through the confirm listener
            // above.
            setOnClickListener { dismiss() }
        }
    }


    /**
     * Declared after the four views because Kotlin runs property initializers in declaration
     * order; if root came first, these views would still be null when addView runs.
     */
    override val root: ConstraintLayout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).also { layout ->
        layout.id = View.NO_ID
        // The layout is forced right-to-left whatever the locale, so start means the right edge:
        // the headline and cancel sit at the right, and confirm sits to the left of cancel.
        layout.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val messageParams = ConstraintParamsFactory.create(layout, WRAP_CONTENT, WRAP_CONTENT)
        messageParams.startToStart = PARENT_ID
        messageParams.marginStart = dpToPx(this, 24)
        messageParams.topToTop = PARENT_ID
        messageParams.topMargin = dpToPx(this, 20)
        messageParams.validate()
        layout.addView(messageView, messageParams)

        // MATCH_CONSTRAINT with both start and end bound makes the subtitle fill the width minus
        // its two margins, so long text wraps instead of running past the edge.
        val subtitleParams = ConstraintParamsFactory.create(layout, MATCH_CONSTRAINT, WRAP_CONTENT)
        subtitleParams.topToBottom = ConstraintIds.idOf(messageView)
        subtitleParams.topMargin = dpToPx(this, 12)
        subtitleParams.startToStart = PARENT_ID
        subtitleParams.marginStart = dpToPx(this, 24)
        subtitleParams.endToEnd = PARENT_ID
        subtitleParams.marginEnd = dpToPx(this, 24)
        subtitleParams.validate()
        layout.addView(subtitleView, subtitleParams)

        val cancelParams = ConstraintParamsFactory.create(layout, WRAP_CONTENT, WRAP_CONTENT)
        cancelParams.topToBottom = ConstraintIds.idOf(subtitleView)
        cancelParams.topMargin = dpToPx(this, 32)
        // Cancel is the only view tied to the parent's bottom, so headline, subtitle and cancel
        // set the sheet's height from top to bottom.
        cancelParams.bottomToBottom = PARENT_ID
        cancelParams.bottomMargin = dpToPx(this, 8)
        cancelParams.startToStart = PARENT_ID
        cancelParams.marginStart = dpToPx(this, 8)
        cancelParams.validate()
        layout.addView(cancelButton, cancelParams)

        val confirmParams = ConstraintParamsFactory.create(layout, WRAP_CONTENT, WRAP_CONTENT)
        // Confirm copies cancel's top and has no bottom constraint, so its vertical position
        // follows cancel.
        confirmParams.topToTop = ConstraintIds.idOf(cancelButton)
        confirmParams.startToEnd = ConstraintIds.idOf(cancelButton)
        confirmParams.marginStart = dpToPx(this, 8)
        confirmParams.validate()
        layout.addView(confirmButton, confirmParams)
    }
}
