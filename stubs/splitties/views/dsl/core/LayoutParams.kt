// Stand-in for the splitties library (views-dsl core); no registry here serves it.
package splitties.views.dsl.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

inline fun LinearLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = -1,
    weight: Float = 0f,
    initParams: LinearLayout.LayoutParams.() -> Unit = {}
): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(width, height, weight).also { it.gravity = gravity }.apply(initParams)

inline fun FrameLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    gravity: Int = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY,
    initParams: FrameLayout.LayoutParams.() -> Unit = {}
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height, gravity).apply(initParams)

/** Adds [view] to this group with [lp], and returns it. */
fun <V : View> ViewGroup.add(view: V, lp: ViewGroup.LayoutParams): V = view.also { addView(it, lp) }

/** Puts this view, full width, in a new vertical [ScrollView]. */
fun View.wrapInScrollView(): ScrollView =
    context.scrollView { add(this@wrapInScrollView, lParams(matchParent, wrapContent)) }

private const val NO_GETTER = "Write-only property"

var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) = setMargins(value, value, value, value)

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) {
        leftMargin = value
        rightMargin = value
    }

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.HIDDEN) get() = throw UnsupportedOperationException(NO_GETTER)
    set(value) {
        topMargin = value
        bottomMargin = value
    }

var ViewGroup.MarginLayoutParams.startMargin: Int
    get() = marginStart
    set(value) {
        marginStart = value
    }

var ViewGroup.MarginLayoutParams.endMargin: Int
    get() = marginEnd
    set(value) {
        marginEnd = value
    }
