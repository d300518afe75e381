/*
 * Shows a square tile button with an icon and a title, plus a small count badge centered on the
 * button's bottom edge, inside a right-to-left ConstraintLayout held by this FrameLayout. setData
 * stores the model and fills the title, count and icon. A tap on the button sends the current
 * model's key to onItemClickListener. onMeasure passes on a height spec no smaller than the width
 * spec, so the tile is at least as tall as it is wide.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import constraint.ConstraintParamsFactory
import app.view.ext.FontUtils
import viewdsl.ViewFactory
import ids.ConstraintIds
import ir.mimelin.android.R
import model.InformationModel
import viewstyle.setBackgroundColorRes as applyBackground

class MyInformationItemImp(val ctx: Context, val onItemClickListener: ((String) -> Unit)?) : FrameLayout(ctx) {
    var model: InformationModel? = null

    private val infoView: TextView = ViewFactory.of(context)
        .create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
        id = View.NO_ID
        setTextColor(ColorResolver.resolve(context, R.color.white))
        textSize = 10f
        typeface = FontUtils.bold(ctx)
        setBackgroundResource(R.drawable.self_rect)
        gravity = Gravity.CENTER
    }

    private val actionButton: MaterialButton = MaterialButton(ctx).apply {
        insetBottom = 0
        typeface = FontUtils.bold(ctx)
        textSize = 12f
        setTextColor(ColorResolver.resolve(context, R.color.text_dark))
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
        applyBackground(R.color.button_background)
        setRippleColorResource(R.color.gray300)
        // Sizes are given in dp and converted with the screen density; for example, 40dp at
        // density 2.0 gives 80px.
        iconSize = (40 * context.resources.displayMetrics.density).toInt()
        iconPadding = (16 * context.resources.displayMetrics.density).toInt()
        cornerRadius = (22 * context.resources.displayMetrics.density).toInt()
        elevation = 0f
        // Clearing the tint lets the icon draw in its own colors instead of the button's tint.
        iconTintMode = null
        iconTint = null
        stateListAnimator = null
    }

    private val layout = ConstraintLayout(ViewFactory.wrapContext(context, 0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        addView(actionButton, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ).apply {
            // Both sides are MATCH_CONSTRAINT and all four edges are tied to the parent, so the
            // 1:1 ratio makes the button the largest square that fits.
            dimensionRatio = "1:1"
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        })
        addView(infoView, ConstraintParamsFactory.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Top and bottom are both tied to the button's bottom, so the badge is centered
            // vertically on that edge.
            topToBottom = ConstraintIds.idOf(actionButton)
            bottomToBottom = ConstraintIds.idOf(actionButton)
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        })
    }.also {
        // The model is read at click time, so the key from the latest setData is sent; nothing
        // happens if the model, its key or the listener is null.
        actionButton.setOnClickListener { model?.key?.let { key -> onItemClickListener?.invoke(key) } }
    }

    fun setData(model: InformationModel){
        this.model = model
        actionButton.text = model.title
        // A null value shows as 0 in the count string.
        infoView.text = ctx.getString(R.string.count_filter, model.value ?: 0)
        // A null icon leaves any icon set by an earlier call in place.
        model.icon?.let {icon ->
            actionButton.setIconResource(icon)
        }
    }

    init {
        addView(layout, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = widthMeasureSpec
        // The height spec passed on is whichever raw spec int is larger. When both specs share a
        // mode this is the larger size, so the tile is never shorter than its width.
        super.onMeasure(widthMeasureSpec,
            if (heightMeasureSpec > width) {
                heightMeasureSpec

        } else widthMeasureSpec)
    }

}
