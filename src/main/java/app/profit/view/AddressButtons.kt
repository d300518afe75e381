/*
 * Builds, in code, the two kinds of MaterialButton these views use, from the Ui's context. Every
 * colour argument is a colour resource, resolved with ContextCompat.getColor and wrapped in a
 * one-colour ColorStateList, so the button shows that colour in every state. Widths, sizes and
 * radii are taken as pixels.
 */
package app.profit.view

import android.content.res.ColorStateList
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * A text button with an icon, outlined [strokeWidth] px in [strokeColorRes] over
 * [backgroundColorRes]; [textStyle] is a Typeface style (1 = bold).
 */
fun Ui.buildMaterialButton(
    strokeWidth: Int,
    @StringRes textRes: Int,
    @ColorRes textColorRes: Int,
    @DrawableRes iconRes: Int,
    @ColorRes iconTintRes: Int,
    @ColorRes strokeColorRes: Int,
    textStyle: Int = Typeface.NORMAL,
    @ColorRes backgroundColorRes: Int,
): MaterialButton = MaterialButton(ctx).apply {
    // Passing the button's current typeface keeps its font family and applies only textStyle.
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    setTypeface(typeface, textStyle)
    setIconResource(iconRes)
    iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, iconTintRes))
    // The this. prefix is needed because the parameter of the same name hides the button's
    // property; the same holds for iconTint, iconSize, rippleColor and cornerRadius below.
    this.strokeWidth = strokeWidth
    strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, strokeColorRes))
    // The background tint replaces the theme's, so the button is filled with backgroundColorRes.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes))
}

/** An icon-only button: [icon] tinted [iconTint], [iconSize] px, on [backgroundColor] with [rippleColor]. */
fun Ui.buildIconButtonFor(
    @DrawableRes icon: Int,
    @ColorRes iconTint: Int,
    iconSize: Int,
    @ColorRes backgroundColor: Int,
    @ColorRes rippleColor: Int,
    cornerRadius: Int,
): MaterialButton = MaterialButton(ctx).apply {
    setIconResource(icon)
    this.iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, iconTint))
    this.iconSize = iconSize
    // Set to zero because the button has no text for the icon to be spaced from.
    iconPadding = 0
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
    this.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, rippleColor))
    this.cornerRadius = cornerRadius
}
