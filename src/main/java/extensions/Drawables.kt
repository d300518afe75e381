package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Reads a drawable resource for the context's theme. */
fun Context.drawableFromRes(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)

@JvmName("drawableFromResOf")
fun drawableFromRes(context: Context, @DrawableRes res: Int): Drawable? = context.drawableFromRes(res)

/** Tints the drawable with [color]. */
fun Drawable.tint(@ColorInt color: Int) = DrawableCompat.setTint(this, color)

/** Fills the shape with [color]. */
fun GradientDrawable.setFillColor(@ColorInt color: Int) = setColor(color)
