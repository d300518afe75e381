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
 * margins are in dp (start/end ones follow the layout direction). The sizes are read both as
 * properties and as functions. The views call the two builders, [create] for a FrameLayout child
 * (gravity and margins; other parents keep the size and margins) and the weighted [create] for a
 * LinearLayout child, under the other names below as well.
 */
object LayoutParamsFactory {

    const val matchParent: Int = splitties.views.dsl.core.matchParent
    const val wrapContent: Int = splitties.views.dsl.core.wrapContent
    const val match_parent: Int = matchParent
    const val wrap_content: Int = wrapContent
    const val matchConstraint: Int = matchConstraints

    fun matchParent(): Int = matchParent
    fun wrapContent(): Int = wrapContent

    /** The size list rows, grid cells and bars take: the full width, the height of their content. */
    fun defaultWidth(): Int = matchParent
    fun defaultHeight(): Int = wrapContent
    fun defaultParams(): Int = defaultWidth()
    fun getItemWidth(): Int = defaultWidth()
    fun getItemSpacing(): Int = defaultHeight()
    fun itemWidth(): Int = defaultWidth()
    fun itemHeight(): Int = defaultHeight()
    fun storeItemWidth(): Int = defaultWidth()
    fun storeItemHeight(): Int = defaultHeight()
    fun width(): Int = defaultWidth()
    fun height(): Int = defaultHeight()
    fun chipGroupHeight(): Int = wrapContent

    /** The width of a child stretched between its start and end constraints. */
    fun expandedWidth(): Int = matchConstraint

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

    fun createLayoutParams(
        width: Int,
        height: Number,
        gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
        start: Float = 0f,
        top: Float = 0f,
        end: Float = 0f,
        bottom: Float = 0f
    ): FrameLayout.LayoutParams = create(width, height, gravity, start, top, end, bottom)

    fun createItemLayoutParams(width: Int, height: Int) = create(width, height)
    fun layoutParams(width: Int, height: Int) = create(width, height)
    fun frame(width: Int, height: Int) = create(width, height)
    fun frameWithGravity(width: Int, height: Int, gravity: Int) = create(width, height, gravity)
    fun frameLayoutParams(width: Int, height: Int, gravity: Int) = create(width, height, gravity)
    fun createLabelLayoutParams(width: Int, height: Int, gravity: Int, start: Float) =
        create(width, height, gravity, start)
    fun createFieldLayoutParams(width: Int, height: Int, gravity: Int, start: Float, top: Float, end: Float) =
        create(width, height, gravity, start, top, end)

    fun frameParams(
        width: Int,
        height: Int,
        gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
        startMargin: Float = 0f,
        topMargin: Float = 0f,
        endMargin: Float = 0f,
        bottomMargin: Float = 0f
    ): FrameLayout.LayoutParams = create(width, height, gravity, startMargin, topMargin, endMargin, bottomMargin)

    fun createFrame(
        width: Int,
        height: Int,
        gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
        startMargin: Float = 0f,
        topMargin: Float = 0f,
        endMargin: Float = 0f,
        bottomMargin: Float = 0f
    ) = frameParams(width, height, gravity, startMargin, topMargin, endMargin, bottomMargin)

    fun gravityParams(
        width: Int,
        height: Int,
        gravity: Int,
        startMargin: Float = 0f,
        topMargin: Float = 0f,
        endMargin: Float = 0f,
        bottomMargin: Float = 0f
    ) = frameParams(width, height, gravity, startMargin, topMargin, endMargin, bottomMargin)

    fun create(
        width: Int,
        height: Int,
        weight: Float,
        gravity: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ): LinearLayout.LayoutParams = LinearLayout.LayoutParams(size(width), size(height), weight).apply {
        this.gravity = gravity
        setMargins(px(leftMargin), px(topMargin), px(rightMargin), px(bottomMargin))
    }

    fun weightedLayoutParams(
        width: Int,
        height: Int,
        weight: Float,
        gravity: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = create(width, height, weight, gravity, leftMargin, topMargin, rightMargin, bottomMargin)

    fun createWeightedLayoutParams(width: Int, weight: Float) = create(width, wrapContent, weight, -1)

    fun linearLayoutParams(
        width: Int,
        height: Int,
        gravity: Int = -1,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ): LinearLayout.LayoutParams = create(width, height, 0f, gravity, leftMargin, topMargin, rightMargin, bottomMargin)

    fun linearParamsWithMargins(
        width: Int,
        height: Int,
        gravity: Int = -1,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = linearLayoutParams(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin)

    fun gravityLayoutParams(
        width: Int,
        height: Int,
        gravity: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = linearLayoutParams(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin)

    fun linearParams(width: Int, height: Int, gravity: Int) = linearLayoutParams(width, height, gravity)
    fun createLinearParams(width: Int, height: Int) = linearLayoutParams(width, height)
    fun linear(width: Int, height: Int) = linearLayoutParams(width, height)

    fun radioGroupParams(width: Int, height: Int, gravity: Int): RadioGroup.LayoutParams =
        RadioGroup.LayoutParams(size(width), size(height)).apply { this.gravity = gravity }

    /** A positive [value] is a length in dp; 0 and the negative MATCH_PARENT / WRAP_CONTENT stay as they are. */
    private fun size(value: Number): Int = if (value.toFloat() > 0f) px(value) else value.toInt()

    private fun px(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
}
