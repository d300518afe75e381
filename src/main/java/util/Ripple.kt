package util

import android.util.TypedValue
import android.view.View

/** Gives the view the theme's bounded ripple (selectableItemBackground) as its background. */
fun View.setRippleBackground() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}
