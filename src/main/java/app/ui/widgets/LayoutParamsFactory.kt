package app.ui.widgets

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.verticalMargin

/**
 * Layout sizes and layout params for views built in code.
 *
 * A size is [matchParent], [wrapContent], 0 ([matchConstraint]) or, when positive, a length in dp;
 * margins are in dp (start/end ones follow the layout direction). [create] builds a FrameLayout child's
 * params (gravity and margins; other parents keep the size and margins), [linearLayoutParams] a
 * LinearLayout child's.
 */
object LayoutParamsFactory {

    const val matchConstraint: Int = matchConstraints

    fun matchParent(): Int = splitties.views.dsl.core.matchParent
    fun wrapContent(): Int = splitties.views.dsl.core.wrapContent

    fun setVerticalMargins(params: ViewGroup.MarginLayoutParams, margin: Int) {
        params.verticalMargin = margin
    }

    fun create(
        width: Int,
        height: Number,
        gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
        start: Float = 0f,
        top: Float = 0f,
        end: Float = 0f,
        bottom: Float = 0f
    ): FrameLayout.LayoutParams = FrameLayout.LayoutParams(size(width), size(height), gravity).apply {
        marginStart = px(start)
        topMargin = px(top)
        marginEnd = px(end)
        bottomMargin = px(bottom)
    }

    fun linearLayoutParams(
        width: Int,
        height: Int,
        gravity: Int = -1,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0,
        weight: Float = 0f
    ): LinearLayout.LayoutParams = LinearLayout.LayoutParams(size(width), size(height), weight).apply {
        this.gravity = gravity
        setMargins(px(leftMargin), px(topMargin), px(rightMargin), px(bottomMargin))
    }

    fun radioGroupParams(width: Int, height: Int, gravity: Int): RadioGroup.LayoutParams =
        RadioGroup.LayoutParams(size(width), size(height)).apply { this.gravity = gravity }

    /** A positive [value] is a length in dp; 0 and the negative MATCH_PARENT / WRAP_CONTENT stay as they are. */
    private fun size(value: Number): Int = if (value.toFloat() > 0f) px(value) else value.toInt()

    private fun px(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
}
