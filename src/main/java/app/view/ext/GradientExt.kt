package app.view.ext

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt

/** Gives the view a left-to-right gradient background from [start] to [end]. */
fun View.setGradientColors(@ColorInt start: Int, @ColorInt end: Int) {
    background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end))
}
