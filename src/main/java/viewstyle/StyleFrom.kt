package viewstyle

import android.view.View
import androidx.annotation.ColorRes

/** Gives the view the background colour [colorRes]. */
fun View.styleFrom(@ColorRes colorRes: Int) = setBackgroundColorRes(colorRes)
