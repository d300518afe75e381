package app.view.ext

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/** Colours the button's text and icon with a colour resource. */
fun MaterialButton.applyTint(@ColorRes res: Int) = applyTint(this, ContextCompat.getColor(context, res))

/** Colours the button's text and icon. */
@JvmName("applyTintOf")
fun applyTint(button: MaterialButton, @ColorInt color: Int) {
    button.setTextColor(color)
    button.iconTint = ColorStateList.valueOf(color)
}

/** While [loading], a spinner (in [color] when given) takes the place of the chip's icon. */
fun Chip.setChipLoading(loading: Boolean, @ColorInt color: Int?) {
    if (loading) {
        val spec = CircularProgressIndicatorSpec(context, null).apply {
            indicatorSize = (16 * resources.displayMetrics.density).toInt()
            trackThickness = (2 * resources.displayMetrics.density).toInt()
            color?.let { indicatorColors = intArrayOf(it) }
        }
        chipIcon = IndeterminateDrawable.createCircularDrawable(context, spec)
        isChipIconVisible = true
    } else {
        chipIcon = null
        isChipIconVisible = false
    }
}

/** Puts [value] under [key] unless it is null. */
fun putStringSafe(bundle: Bundle, key: String, value: String?) {
    if (value != null) bundle.putString(key, value)
}
