package extensions

import android.content.Context
import kotlin.math.max

/** The width of a hairline divider in pixels: half a dp, at least one pixel. */
fun getHairlineWidth(context: Context): Int = max(1, (context.resources.displayMetrics.density / 2f).toInt())

/** The hairline width of this context's display, as [getHairlineWidth]. */
@JvmName("hairlineWidthOf")
fun Context.getHairlineWidth(): Int = getHairlineWidth(this)
