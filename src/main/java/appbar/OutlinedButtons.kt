/*
 * Builds an outlined MaterialButton through buildOutlinedButton. The background colour resource
 * becomes a ColorStateList, and textColor is passed a second time, right after the icon. The
 * trailing block then sets the line limit and, if given, the ripple.
 */
package appbar

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.profit.view.buildOutlinedButton
import com.google.android.material.button.MaterialButton

/** An outlined app-bar button with an icon, on a filled background. */
fun Context.buildOutlinedButtonFor(
    @StringRes text: Int,
    @ColorRes textColor: Int,
    @FontRes font: Int,
    textSize: Float,
    @DrawableRes icon: Int,
    strokeWidth: Int,
    @ColorRes strokeColor: Int,
    maxLines: Int = 1,
    @ColorRes backgroundColor: Int,
    rippleColor: ColorStateList? = null,
): MaterialButton = buildOutlinedButton(
    text, textColor, font, textSize, icon, textColor,
    strokeColorRes = strokeColor,
    backgroundColorStateList = ContextCompat.getColorStateList(this, backgroundColor),
    strokeWidth = strokeWidth,
) {
    // Inside the block, the plain name maxLines means the parameter, so this. is needed to reach
    // the button's property.
    this.maxLines = maxLines
    // With no ripple given, the button keeps the one buildOutlinedButton gave it.
    rippleColor?.let { this.rippleColor = it }
}
