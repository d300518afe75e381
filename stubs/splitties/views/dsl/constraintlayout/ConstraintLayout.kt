// Stand-in for the splitties library (views-dsl constraintlayout); no registry here serves it.
package splitties.views.dsl.constraintlayout

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Guideline
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

const val matchConstraints: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

inline fun Context.constraintLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = view(::ConstraintLayout, id, theme, initView)

inline fun View.constraintLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = view(::ConstraintLayout, id, theme, initView)

inline fun Ui.constraintLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ConstraintLayout.() -> Unit = {}
): ConstraintLayout = view(::ConstraintLayout, id, theme, initView)

/**
 * Splitties' lParams calls validate() on the params after initParams has run; this stub returns
 * them without that call.
 */
inline fun ConstraintLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {}
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply(initParams)

/** Adds a vertical guideline at [percent] of the width, and returns it. */
fun ConstraintLayout.verticalGuideline(percent: Float): Guideline = Guideline(context).also {
    it.id = View.generateViewId()
    addView(it, ConstraintLayout.LayoutParams(wrapContent, matchConstraints).apply {
        orientation = ConstraintLayout.LayoutParams.VERTICAL
        guidePercent = percent
    })
}

/** The id of [view], given a new one first if it has none, so that constraints can name it. */
private val View.constraintId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }

fun ConstraintLayout.LayoutParams.topOfParent(margin: Int = topMargin) {
    topToTop = PARENT_ID
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomOfParent(margin: Int = bottomMargin) {
    bottomToBottom = PARENT_ID
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.startOfParent(margin: Int = marginStart) {
    startToStart = PARENT_ID
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endOfParent(margin: Int = marginEnd) {
    endToEnd = PARENT_ID
    marginEnd = margin
}

fun ConstraintLayout.LayoutParams.topToTopOf(view: View, margin: Int = topMargin) {
    topToTop = view.constraintId
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.topToBottomOf(view: View, margin: Int = topMargin) {
    topToBottom = view.constraintId
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomToBottomOf(view: View, margin: Int = bottomMargin) {
    bottomToBottom = view.constraintId
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomToTopOf(view: View, margin: Int = bottomMargin) {
    bottomToTop = view.constraintId
    bottomMargin = margin
}

fun ConstraintLayout.LayoutParams.startToStartOf(view: View, margin: Int = marginStart) {
    startToStart = view.constraintId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.startToEndOf(view: View, margin: Int = marginStart) {
    startToEnd = view.constraintId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endToStartOf(view: View, margin: Int = marginEnd) {
    endToStart = view.constraintId
    marginEnd = margin
}

fun ConstraintLayout.LayoutParams.endToEndOf(view: View, margin: Int = marginEnd) {
    endToEnd = view.constraintId
    marginEnd = margin
}

/** Places the view just above [view]. */
fun ConstraintLayout.LayoutParams.above(view: View, margin: Int = bottomMargin) = bottomToTopOf(view, margin)

/** Places the view just below [view]. */
fun ConstraintLayout.LayoutParams.below(view: View, margin: Int = topMargin) = topToBottomOf(view, margin)
